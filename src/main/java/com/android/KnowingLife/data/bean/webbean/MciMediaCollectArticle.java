/*
 * Extends MciMediaNoticeMetadata with a collect time, site name and status code, so an instance
 * carries whatever it inherits plus these three fields.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 采用的文章
 * 
 *
 */
public class MciMediaCollectArticle extends MciMediaNoticeMetadata {

	private String FCollectTime;
	private String FSiteName;
	/**
	 * The status code is a plain int that reads 0 until set.
	 */
	private int FStatusCode;
	public String getFCollectTime() {
		return FCollectTime;
	}
	public void setFCollectTime(String fCollectTime) {
		FCollectTime = fCollectTime;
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
