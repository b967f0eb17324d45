/*
 * Serializable body of a notice being posted: type code, title, content and images. The type can
 * be set but not read here, and each image's tag names its placeholder inside the content, which
 * ties the two together.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布（PostNoticeBody）的信息正文：类型（1 通知、2 新闻、3 投票、4 调查、5 活动、6 微购物）、标题、正文（HTML 段落及图片标记）和图片
 */
public class MciMediaNoticeBody implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Type code from the list in the class comment; for example, 5 marks an activity.
	 */
	private int FBodyType;
	private String FTitle;
	private String FContent;
	private List<MciMediaNoticeImage> LImages;
	public void setFBodyType(int FBodyType) {
		this.FBodyType = FBodyType;
	}
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String FTitle) {
		this.FTitle = FTitle;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String FContent) {
		this.FContent = FContent;
	}
	public List<MciMediaNoticeImage> getLImages() {
		return LImages;
	}
	public void setLImages(List<MciMediaNoticeImage> LImages) {
		this.LImages = LImages;
	}
}
