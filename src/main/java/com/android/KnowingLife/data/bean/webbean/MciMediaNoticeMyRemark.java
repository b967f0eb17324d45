/*
 * Holds one remark by the user together with the notice it was made on. Only title, text, time and
 * site name are exposed, and the time is kept as text.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 我的评论（GetNoticeMyRemark）：评论及所评信息的标题
 */
public class MciMediaNoticeMyRemark {

	private String FNRID;
	private String FNID;
	private String FTitle;
	private String FRemark;
	private String FTime;
	private String FSiteName;
	public String getFTitle() {
		return FTitle;
	}
	public String getFRemark() {
		return FRemark;
	}
	public String getFTime() {
		return FTime;
	}
	public String getFSiteName() {
		return FSiteName;
	}
}
