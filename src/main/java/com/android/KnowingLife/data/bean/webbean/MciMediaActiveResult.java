/*
 * Pairs a count with an FNIID string, both set and read only through plain accessors.
 */
package com.android.KnowingLife.data.bean.webbean;

public class MciMediaActiveResult {

	private int FCount;
	private String FNIID;
	public int getFCount() {
		return FCount;
	}
	public void setFCount(int fCount) {
		FCount = fCount;
	}
	public String getFNIID() {
		return FNIID;
	}
	public void setFNIID(String fNIID) {
		FNIID = fNIID;
	}
	
}
