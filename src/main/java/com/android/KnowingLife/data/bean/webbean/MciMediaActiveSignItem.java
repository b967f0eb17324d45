/*
 * Holds one record of name, mobile code, time as text, extra items as a single string, a status
 * code and an FUID, each with a plain getter and setter.
 */
package com.android.KnowingLife.data.bean.webbean;

public class MciMediaActiveSignItem {

	private String FAddItems;
	private String FMobiCode;
	private String FName;
	/**
	 * Both int fields read 0 until set, so a zero status code or FUID may simply mean the setter
	 * was never called.
	 */
	private int FStatusCode;
	private String FTime;
	private int FUID;
	public String getFAddItems() {
		return FAddItems;
	}
	public void setFAddItems(String fAddItems) {
		FAddItems = fAddItems;
	}
	public String getFMobiCode() {
		return FMobiCode;
	}
	public void setFMobiCode(String fMobiCode) {
		FMobiCode = fMobiCode;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public int getFStatusCode() {
		return FStatusCode;
	}
	public void setFStatusCode(int fStatusCode) {
		FStatusCode = fStatusCode;
	}
	public String getFTime() {
		return FTime;
	}
	public void setFTime(String fTime) {
		FTime = fTime;
	}
	public int getFUID() {
		return FUID;
	}
	public void setFUID(int fUID) {
		FUID = fUID;
	}
	
}
