/*
 * A column of a self-media site, tied to its site by FSCode, with an id, name, type and order
 * number.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 自媒体站点的栏目（TBMediaSiteColumn 的一行）
 */
public class MciMediaSiteColumn {

	private String FSCID;
	private String FName;
	private String FSCode;
	private int FType;
	/**
	 * The order number is a plain int with no range check; sorting columns by it is left to
	 * callers.
	 */
	private int FOrderNo;
	public String getFSCID() {
		return FSCID;
	}
	public void setFSCID(String FSCID) {
		this.FSCID = FSCID;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String FName) {
		this.FName = FName;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int FType) {
		this.FType = FType;
	}
	public int getFOrderNo() {
		return FOrderNo;
	}
	public void setFOrderNo(int FOrderNo) {
		this.FOrderNo = FOrderNo;
	}
}
