/*
 * Groups the list of face ad items with version information; both stay null until their setters
 * run, and the list is kept by reference.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

public class MciEnterAppInfo {

	private List<MciFaceAdItem> LFaceAd;
	private MciVersionInfo OVersionInfo;
	public List<MciFaceAdItem> getLFaceAd() {
		return LFaceAd;
	}
	public void setLFaceAd(List<MciFaceAdItem> lFaceAd) {
		LFaceAd = lFaceAd;
	}
	public MciVersionInfo getOVersionInfo() {
		return OVersionInfo;
	}
	public void setOVersionInfo(MciVersionInfo oVersionInfo) {
		OVersionInfo = oVersionInfo;
	}
	
}
