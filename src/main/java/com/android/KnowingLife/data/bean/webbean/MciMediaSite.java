/*
 * Extends the base site fields with a region name, an ordering type and a counter of new items.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 用户的自媒体站点（TBMediaSiteBaseInfo 的一行）；mediaHaveUpdateNum 只在本地记录
 */
public class MciMediaSite extends MciMediaSiteBase {

	private String FRegionName;
	private int FOrderType;
	/**
	 * Starts at 0 on a new object; nothing here increments it, so callers set the count directly.
	 */
	private int mediaHaveUpdateNum;
	public String getFRegionName() {
		return FRegionName;
	}
	public void setFRegionName(String FRegionName) {
		this.FRegionName = FRegionName;
	}
	public int getFOrderType() {
		return FOrderType;
	}
	public void setFOrderType(int FOrderType) {
		this.FOrderType = FOrderType;
	}
	public int getMediaHaveUpdateNum() {
		return mediaHaveUpdateNum;
	}
	public void setMediaHaveUpdateNum(int mediaHaveUpdateNum) {
		this.mediaHaveUpdateNum = mediaHaveUpdateNum;
	}
}
