/*
 * Mutable region record holding full and short name, grade, order number, id, parent id and a
 * deletion flag. Regions form a tree through the parent id.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * A region (tbAreaPartTable row); FUpRID is the parent region's FRID.
 */
public class MciRegionInfo {

	private String FFullName;
	private int FGradeCode;
	private String FName;
	private int FOrderNo;
	private String FRID;
	/**
	 * A parent is found by matching this value to another region's FRID; nothing here checks that
	 * the parent exists or that the links form no cycle.
	 */
	private String FUpRID;
	private boolean FIsDeleted;

	public String getFFullName() {
		return FFullName;
	}
	public void setFFullName(String fFullName) {
		FFullName = fFullName;
	}
	public int getFGradeCode() {
		return FGradeCode;
	}
	public void setFGradeCode(int fGradeCode) {
		FGradeCode = fGradeCode;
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
	public String getFRID() {
		return FRID;
	}
	public void setFRID(String fRID) {
		FRID = fRID;
	}
	public String getFUpRID() {
		return FUpRID;
	}
	public void setFUpRID(String fUpRID) {
		FUpRID = fUpRID;
	}
	/**
	 * Deletion is read-only here, so a deleted flag can only come from deserialization.
	 */
	public boolean getIsFIsDeleted() {
		return FIsDeleted;
	}
}
