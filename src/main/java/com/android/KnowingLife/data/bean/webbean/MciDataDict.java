/*
 * Describes one dictionary entry by id, name, ordering number, type code and a deleted flag, all
 * set and read through plain accessors.
 */
package com.android.KnowingLife.data.bean.webbean;

public class MciDataDict {
	
	private boolean FIsDeleted;
	private String  FDDID;
	private String  FName;
	private int     FOrderNo;
	private int     FTypeCode;
	
	/**
	 * This boolean getter uses the get prefix rather than is, and the flag reads false until it is
	 * set.
	 */
	public boolean getFIsDeleted() {
		return FIsDeleted;
	}
	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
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
	public int getFTypeCode() {
		return FTypeCode;
	}
	public void setFTypeCode(int fTypeCode) {
		FTypeCode = fTypeCode;
	} 
	
}
