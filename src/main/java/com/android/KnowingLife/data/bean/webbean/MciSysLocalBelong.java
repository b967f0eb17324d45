/*
 * Read-only pair of a phone number and its region name.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 电话号码的归属地
 */
public class MciSysLocalBelong {

	private String FPhone;
	private String FRegionName;

	public String getFPhone() {
		return FPhone;
	}
	public String getFRegionName() {
		return FRegionName;
	}
}
