/*
 * Mutable, Serializable record of a site the user may join: identity, avatars, verification and
 * join rules, recommendation and group flags, member count and region. Memo, member count and
 * region name are read-only; every other field has a getter and a setter.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * 可加入的站点（搜索结果、推荐站点）：FJoinNeedField 列出加入时要填的项（name、company），FVerifyCode 为 1 时须验证手机
 */
public class MciSiteInfoSearch implements Serializable {

	/**
	 * The liked-site subclass declares its own id, so each class's serialized form is versioned
	 * separately.
	 */
	private static final long serialVersionUID = 1L;
	private String FSCode;
	private String FName;
	private String FMemo;
	private String FHeadURL;
	private String FHeadBigURL;
	private int FVerifyCode;
	private boolean FIsAllowVerifyJoin;
	/**
	 * Kept as one raw string; any splitting into field names happens in callers.
	 */
	private String FJoinNeedField;
	private int FRecommCode;
	private boolean FIsGroupSite;
	private int FRecType;
	/**
	 * The member count is read-only and stays 0 if no value is filled in.
	 */
	private int FMembCount;
	private String FRegionName;

	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String FName) {
		this.FName = FName;
	}
	public String getFMemo() {
		return FMemo;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String FHeadURL) {
		this.FHeadURL = FHeadURL;
	}
	public String getFHeadBigURL() {
		return FHeadBigURL;
	}
	public void setFHeadBigURL(String FHeadBigURL) {
		this.FHeadBigURL = FHeadBigURL;
	}
	public int getFVerifyCode() {
		return FVerifyCode;
	}
	public void setFVerifyCode(int FVerifyCode) {
		this.FVerifyCode = FVerifyCode;
	}
	public boolean isFIsAllowVerifyJoin() {
		return FIsAllowVerifyJoin;
	}
	public void setFIsAllowVerifyJoin(boolean FIsAllowVerifyJoin) {
		this.FIsAllowVerifyJoin = FIsAllowVerifyJoin;
	}
	public String getFJoinNeedField() {
		return FJoinNeedField;
	}
	public void setFJoinNeedField(String FJoinNeedField) {
		this.FJoinNeedField = FJoinNeedField;
	}
	public int getFRecommCode() {
		return FRecommCode;
	}
	public void setFRecommCode(int FRecommCode) {
		this.FRecommCode = FRecommCode;
	}
	public boolean isFIsGroupSite() {
		return FIsGroupSite;
	}
	public void setFIsGroupSite(boolean FIsGroupSite) {
		this.FIsGroupSite = FIsGroupSite;
	}
	public int getFRecType() {
		return FRecType;
	}
	public void setFRecType(int FRecType) {
		this.FRecType = FRecType;
	}
	public int getFMembCount() {
		return FMembCount;
	}
	public String getFRegionName() {
		return FRegionName;
	}
}
