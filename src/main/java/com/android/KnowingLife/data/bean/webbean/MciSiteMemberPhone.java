/*
 * Phone entry with a field code, a number and a region name; the no-argument constructor leaves
 * these at 0 and null.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 站点成员的一个电话：字段代码、号码和归属地
 */
public class MciSiteMemberPhone {

	private int FFieldCode;
	private String FPhoneCode;
	private String FRegionName;

	public int getFFieldCode() {
		return FFieldCode;
	}
	public String getFPhoneCode() {
		return FPhoneCode;
	}
	public String getFRegionName() {
		return FRegionName;
	}

	public MciSiteMemberPhone() {
	}

	/**
	 * Stores the values as given, without checks; a null number or region stays null.
	 */
	public MciSiteMemberPhone(int fFieldCode, String fPhoneCode, String fRegionName) {
		FFieldCode = fFieldCode;
		FPhoneCode = fPhoneCode;
		FRegionName = fRegionName;
	}
}
