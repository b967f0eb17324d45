/*
 * Holds a list of region sites and one post site; the only constructor takes the region list, so
 * no instance exists without that argument, while OPostSite stays null until setOPostSite is
 * called.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

public class MciMediaLeftRgnSite {

	private List<MciMediaLeftSite> LRegionSites;
	private MciMediaLeftSite OPostSite;
	public MciMediaLeftRgnSite(List<MciMediaLeftSite> lRegionSites) {
		LRegionSites = lRegionSites;
	}
	public List<MciMediaLeftSite> getLRegionSites() {
		return LRegionSites;
	}
	public void setLRegionSites(List<MciMediaLeftSite> lRegionSites) {
		LRegionSites = lRegionSites;
	}
	public MciMediaLeftSite getOPostSite() {
		return OPostSite;
	}
	public void setOPostSite(MciMediaLeftSite oPostSite) {
		OPostSite = oPostSite;
	}
	
}
