/*
 * Pairs the user's sites with all their columns in two flat lists; a column finds its site only
 * through a matching site code.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * GetNoticeSiteList 的内容：用户的全部自媒体站点及其栏目
 */
public class MciMediaSiteData {

	private List<MciMediaSite> LSites;
	private List<MciMediaSiteColumn> LColumns;
	public List<MciMediaSite> getLSites() {
		return LSites;
	}
	public List<MciMediaSiteColumn> getLColumns() {
		return LColumns;
	}
}
