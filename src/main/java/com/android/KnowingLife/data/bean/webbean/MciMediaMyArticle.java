/*
 * Extends MciMediaNoticeMetadata with a create time, site name and status code, matching
 * MciMediaCollectArticle except that it stores a create time in place of a collect time.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 上传的文章
 * 
 *
 */
public class MciMediaMyArticle extends MciMediaNoticeMetadata {
	
	private String FCreateTime;
	private String FSiteName;
	private int FStatusCode;
	public String getFCreateTime() {
		return FCreateTime;
	}
	public void setFCreateTime(String fCreateTime) {
		FCreateTime = fCreateTime;
	}
	public String getFSiteName() {
		return FSiteName;
	}
	public void setFSiteName(String fSiteName) {
		FSiteName = fSiteName;
	}
	public int getFStatusCode() {
		return FStatusCode;
	}
	public void setFStatusCode(int fStatusCode) {
		FStatusCode = fStatusCode;
	}
	
	
}
