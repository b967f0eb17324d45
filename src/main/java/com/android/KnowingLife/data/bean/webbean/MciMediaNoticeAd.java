/*
 * Plain holder for one headline carousel entry: notice id, title and title image URL, each with a
 * getter and setter.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 栏目头条（轮播）中的一条（tbMediaNoticeAd 的一行）
 */
public class MciMediaNoticeAd {

	private String FNID;
	private String FTitle;
	private String FTitleImgUrl;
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
}
