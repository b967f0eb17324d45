/*
 * Mutable row of a notice list: id, title, title image, publish time, remark count, last remark
 * time and body type, each with a plain getter and setter.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 信息列表中的一条（tbMediaNotice 的一行）
 */
public class MciMediaNoticeRow {

	private String FNID;
	private String FTitle;
	private String FTitleImgUrl;
	/**
	 * Both times are plain strings, not parsed here, so any ordering or formatting of rows by time
	 * belongs to callers.
	 */
	private String FPubTime;
	/**
	 * The remark count starts at 0 on a new object and stays 0 if no value is filled in.
	 */
	private int FRemarkCount;
	private String FLastRemarkTime;
	/**
	 * The body type is a raw int; setFBodyType stores any value without checking it against known
	 * codes.
	 */
	private int FBodyType;
	public String getFNID() {
		return FNID;
	}
	public void setFNID(String FNID) {
		this.FNID = FNID;
	}
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String FTitle) {
		this.FTitle = FTitle;
	}
	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}
	public void setFTitleImgUrl(String FTitleImgUrl) {
		this.FTitleImgUrl = FTitleImgUrl;
	}
	public String getFPubTime() {
		return FPubTime;
	}
	public void setFPubTime(String FPubTime) {
		this.FPubTime = FPubTime;
	}
	public int getFRemarkCount() {
		return FRemarkCount;
	}
	public void setFRemarkCount(int FRemarkCount) {
		this.FRemarkCount = FRemarkCount;
	}
	public String getFLastRemarkTime() {
		return FLastRemarkTime;
	}
	public void setFLastRemarkTime(String FLastRemarkTime) {
		this.FLastRemarkTime = FLastRemarkTime;
	}
	public int getFBodyType() {
		return FBodyType;
	}
	public void setFBodyType(int FBodyType) {
		this.FBodyType = FBodyType;
	}
}
