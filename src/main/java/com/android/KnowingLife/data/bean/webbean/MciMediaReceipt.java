/*
 * One receipt on a notice: user id, name and time, with the time kept as text.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 信息的一条回执（GetNoticeReceipt）
 */
public class MciMediaReceipt {

	private int FUID;
	private String FName;
	private String FTime;
	public String getFName() {
		return FName;
	}
	public String getFTime() {
		return FTime;
	}
}
