/*
 * Carries one entry of four public fields (FDDID, FName, an int FOrderNo and FUpDDID), with
 * accessors and a toString.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

public class MciCcDataDict {
	
	@Override
	public String toString() {
		// Builds text such as "MciCcDataDict [FDDID=a, FName=b, FOrderNo=3, FUpDDID=null]"; string
		// concatenation prints a null field as null.
		return "MciCcDataDict [FDDID=" + FDDID + ", FName=" + FName + ", FOrderNo=" + FOrderNo + ", FUpDDID=" + FUpDDID + "]";
	}

	public String getFDDID() {
		return FDDID;
	}

	public void setFDDID(String fDDID) {
		FDDID = fDDID;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	public String getFUpDDID() {
		return FUpDDID;
	}

	public void setFUpDDID(String fUpDDID) {
		FUpDDID = fUpDDID;
	}
	public MciCcDataDict(String fDDID, String fName, int fOrderNo, String fUpDDID) {
		super();
		FDDID = fDDID;
		FName = fName;
		FOrderNo = fOrderNo;
		FUpDDID = fUpDDID;
	}

	/**
	 * Leaves the three strings null and FOrderNo 0.
	 */
	public MciCcDataDict() {
		super();
	}
	
	public String FDDID;	
	public String FName;	
	public int FOrderNo;	
	public String FUpDDID;
	
}
