/*
 * Read-only notice summary of id, title and remark count; no setters, so only reflective
 * deserialization fills it.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 信息的摘要：我的收藏、我的文章中的一条
 */
public class MciMediaNoticeMetadata {

	private String FNID;
	private String FTitle;
	private int FRemarkCount;
	public String getFNID() {
		return FNID;
	}
	public String getFTitle() {
		return FTitle;
	}
	public int getFRemarkCount() {
		return FRemarkCount;
	}
}
