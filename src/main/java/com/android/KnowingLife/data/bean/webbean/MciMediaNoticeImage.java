/*
 * Serializable pair that links a placeholder tag in notice content to the image behind it. FUrl
 * holds an address or, when posting, the encoded image data.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * 信息中的图片：FTagName 为正文中的占位标记（如 <--img0-->），FUrl 为地址（发布时为 Base64 的 JPEG）
 */
public class MciMediaNoticeImage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String FTagName;
	private String FUrl;
	public String getFTagName() {
		return FTagName;
	}
	public void setFTagName(String FTagName) {
		this.FTagName = FTagName;
	}
	public String getFUrl() {
		return FUrl;
	}
	public void setFUrl(String FUrl) {
		this.FUrl = FUrl;
	}
}
