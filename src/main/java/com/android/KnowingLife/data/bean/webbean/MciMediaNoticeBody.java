package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布（PostNoticeBody）的信息正文：标题、正文（HTML 段落及图片标记）和图片
 */
public class MciMediaNoticeBody implements Serializable {

	private static final long serialVersionUID = 1L;
	private String FTitle;
	private String FContent;
	private List<MciMediaNoticeImage> LImages;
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
