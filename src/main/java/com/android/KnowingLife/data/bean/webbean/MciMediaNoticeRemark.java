/*
 * One remark on a notice with its author's id, name and avatar; only the time is readable, kept as
 * text.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 信息的一条评论（GetNoticeRemark，也用于 GetCcRemarkList）
 */
public class MciMediaNoticeRemark {

	private String FNRID;
	private String FNID;
	private int FUID;
	private String FName;
	private String FHeadURL;
	private String FRemark;
	private String FTime;
	private String FReplyName;
	public String getFTime() {
		return FTime;
	}
}
