/*
 * Describes one site as it relates to the user: identity, contact, avatars, join rules, flags,
 * member count, the user's relation and status, and a parent site code. Code, name, status and
 * parent code have setters; every other field is only read.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 用户与一个站点的关系及该站点的基本信息（GetSiteList 的一行；加入站点后的结果）。FType：0 已加入，2 推荐，5 内置；FStatusCode：2 已加入，0 待审核
 */
public class MciSiteInfoJoin {

	private String FSCode;
	private String FName;
	private String FMemo;
	private String FLinkPhone;
	private String FHeadURL;
	private String FHeadBigURL;
	/**
	 * The needed fields arrive as one raw string; any splitting into names happens in callers.
	 */
	private String FJoinNeedField;
	private int FVerifyCode;
	private int FRecommCode;
	private boolean FIsGroupSite;
	private boolean FIsRealAudit;
	private boolean FIsOpenRemark;
	private int FSiteType;
	private int FMembCount;
	private int FType;
	/**
	 * Status is one of the few settable fields, so callers can change a site's join status
	 * locally, for example from pending 0 to joined 2.
	 */
	private int FStatusCode;
	private int FRecType;
	private int FNewRightCode;
	private boolean FIsNeedRedown;
	/**
	 * Links this site to another whose FSCode equals this value; nothing here checks that such a
	 * site exists.
	 */
	private String FUpSCode;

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
	public String getFLinkPhone() {
		return FLinkPhone;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public String getFHeadBigURL() {
		return FHeadBigURL;
	}
	public String getFJoinNeedField() {
		return FJoinNeedField;
	}
	public int getFVerifyCode() {
		return FVerifyCode;
	}
	public int getFRecommCode() {
		return FRecommCode;
	}
	public boolean isFIsGroupSite() {
		return FIsGroupSite;
	}
	public boolean isFIsRealAudit() {
		return FIsRealAudit;
	}
	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}
	public int getFSiteType() {
		return FSiteType;
	}
	public int getFMembCount() {
		return FMembCount;
	}
	public int getFType() {
		return FType;
	}
	public int getFStatusCode() {
		return FStatusCode;
	}
	public void setFStatusCode(int FStatusCode) {
		this.FStatusCode = FStatusCode;
	}
	public int getFRecType() {
		return FRecType;
	}
	public int getFNewRightCode() {
		return FNewRightCode;
	}
	public boolean isFIsNeedRedown() {
		return FIsNeedRedown;
	}
	public String getFUpSCode() {
		return FUpSCode;
	}
	public void setFUpSCode(String FUpSCode) {
		this.FUpSCode = FUpSCode;
	}
}
