/*
 * Read-only remark on a contact: author name, text, integer score and spend, and time as text;
 * score and spend stay 0 if not filled.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 对通讯录成员的一条评价：评价人、内容、评分、人均消费和时间
 */
public class MciSiteMemberRemark {

	private String FName;
	private String FContent;
	private int FScore;
	private int FAverCons;
	private String FRemarkTime;

	public String getFName() {
		return FName;
	}
	public String getFContent() {
		return FContent;
	}
	public int getFScore() {
		return FScore;
	}
	public int getFAverCons() {
		return FAverCons;
	}
	public String getFRemarkTime() {
		return FRemarkTime;
	}
}
