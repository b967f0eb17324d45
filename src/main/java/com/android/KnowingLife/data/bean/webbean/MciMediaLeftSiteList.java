/*
 * Groups the interest and recommended site lists with one region-site holder; all three start null
 * and are stored and returned by reference, so callers must check for null before iterating.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

public class MciMediaLeftSiteList {

	private List<MciMediaLeftSite> LInterestSites;
	private List<MciMediaLeftSite> LRecommSites;
	private MciMediaLeftRgnSite ORegionSites;
	public List<MciMediaLeftSite> getLRecommSites() {
		return LRecommSites;
	}
	public void setLRecommSites(List<MciMediaLeftSite> lRecommSites) {
		LRecommSites = lRecommSites;
	}
	public MciMediaLeftRgnSite getORegionSites() {
		return ORegionSites;
	}
	public void setORegionSites(MciMediaLeftRgnSite oRegionSites) {
		ORegionSites = oRegionSites;
	}
	public List<MciMediaLeftSite> getLInterestSites() {
		return LInterestSites;
	}
	public void setLInterestSites(List<MciMediaLeftSite> lInterestSites) {
		LInterestSites = lInterestSites;
	}
	
}
