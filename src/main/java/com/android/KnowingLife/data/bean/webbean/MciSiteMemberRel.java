/*
 * Mutable work-circle link between a main member and a related member of one site. It carries a
 * name, a memo, the related member's avatar, an order number and a deletion flag, and every field
 * except the order number has a setter.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 通讯录成员关系（工作圈）：主成员 FMainSMID 关联的成员 FSlaveSMID 及备注
 */
public class MciSiteMemberRel {

	private String FSCode;
	/**
	 * Both ids match a member's FSMID; nothing here checks that they differ or that either member
	 * exists.
	 */
	private String FMainSMID;
	private String FSlaveSMID;
	private String FName;
	private String FMemo;
	private String FSlaveHeadURL;
	private int FOrderNo;
	/**
	 * Deletion is a settable flag, so a link can be marked deleted locally while the object is
	 * kept.
	 */
	private boolean FIsDeleted;

	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}
	public String getFMainSMID() {
		return FMainSMID;
	}
	public void setFMainSMID(String FMainSMID) {
		this.FMainSMID = FMainSMID;
	}
	public String getFSlaveSMID() {
		return FSlaveSMID;
	}
	public void setFSlaveSMID(String FSlaveSMID) {
		this.FSlaveSMID = FSlaveSMID;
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
	public String getFSlaveHeadURL() {
		return FSlaveHeadURL;
	}
	public void setFSlaveHeadURL(String FSlaveHeadURL) {
		this.FSlaveHeadURL = FSlaveHeadURL;
	}
	public int getFOrderNo() {
		return FOrderNo;
	}
	public boolean isFIsDeleted() {
		return FIsDeleted;
	}
	public void setFIsDeleted(boolean FIsDeleted) {
		this.FIsDeleted = FIsDeleted;
	}
}
