/*
 * Serializable row of the site list, with a getter and setter for each field, so a whole row can
 * be passed in Intents or Bundles. It holds no logic. Strings stay null, numbers 0 and flags false
 * until set, so callers must handle unset fields.
 */
package com.android.KnowingLife.data.bean.localbean;

import java.io.Serializable;

/**
 * 站点列表的一行（视图 TBSite）；IType 为 Tbuser_Site.type：0 已加入，2 推荐，5 内置
 */
public class SiteListItem implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies keep matching this class while its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String FSCode;
	private String FName;
	private String FMemo;
	private String FLinkPhone;
	private String FJoinNeedField;
	private String FHeadURL;
	private String FHeadBigURL;
	/**
	 * Ints such as the status, type and right codes default to 0 until set.
	 */
	private int FStatusCode;
	/**
	 * The values are listed in the class comment. Because 0 is also the default, an unset row
	 * reads as joined.
	 */
	private int IType;
	private int FRecType;
	private int FRecommCode;
	private int FMembCount;
	private int FOldRightCode;
	private int FNewRightCode;
	private int FSiteType;
	private int FVerifyCode;
	/**
	 * Read through getFIsGroupSite rather than an is-prefixed getter like the other flags.
	 */
	private boolean FIsGroupSite;
	private boolean FIsNeedRedown;
	/**
	 * Has a setter only; this class has no getter for it.
	 */
	private boolean FIsRealAudit;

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
	public void setFMemo(String FMemo) {
		this.FMemo = FMemo;
	}
	public String getFLinkPhone() {
		return FLinkPhone;
	}
	public void setFLinkPhone(String FLinkPhone) {
		this.FLinkPhone = FLinkPhone;
	}
	public String getFJoinNeedField() {
		return FJoinNeedField;
	}
	public void setFJoinNeedField(String FJoinNeedField) {
		this.FJoinNeedField = FJoinNeedField;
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
	public int getFStatusCode() {
		return FStatusCode;
	}
	public void setFStatusCode(int FStatusCode) {
		this.FStatusCode = FStatusCode;
	}
	public int getIType() {
		return IType;
	}
	public void setIType(int IType) {
		this.IType = IType;
	}
	public int getFRecType() {
		return FRecType;
	}
	public void setFRecType(int FRecType) {
		this.FRecType = FRecType;
	}
	public int getFRecommCode() {
		return FRecommCode;
	}
	public void setFRecommCode(int FRecommCode) {
		this.FRecommCode = FRecommCode;
	}
	public int getFMembCount() {
		return FMembCount;
	}
	public void setFMembCount(int FMembCount) {
		this.FMembCount = FMembCount;
	}
	public int getFOldRightCode() {
		return FOldRightCode;
	}
	public void setFOldRightCode(int FOldRightCode) {
		this.FOldRightCode = FOldRightCode;
	}
	public int getFNewRightCode() {
		return FNewRightCode;
	}
	public void setFNewRightCode(int FNewRightCode) {
		this.FNewRightCode = FNewRightCode;
	}
	public int getFSiteType() {
		return FSiteType;
	}
	public void setFSiteType(int FSiteType) {
		this.FSiteType = FSiteType;
	}
	public int getFVerifyCode() {
		return FVerifyCode;
	}
	public void setFVerifyCode(int FVerifyCode) {
		this.FVerifyCode = FVerifyCode;
	}
	public boolean getFIsGroupSite() {
		return FIsGroupSite;
	}
	public void setFIsGroupSite(boolean FIsGroupSite) {
		this.FIsGroupSite = FIsGroupSite;
	}
	public boolean isFIsNeedRedown() {
		return FIsNeedRedown;
	}
	public void setFIsNeedRedown(boolean FIsNeedRedown) {
		this.FIsNeedRedown = FIsNeedRedown;
	}
	public void setFIsRealAudit(boolean FIsRealAudit) {
		this.FIsRealAudit = FIsRealAudit;
	}
}
