/*
 * Read-only record of one join applicant: user id, serial number, name, mobile, company, avatar
 * and join time. It is Serializable so the serializable audit bean can carry it.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * One applicant waiting to join a site; FJoinTime is "yyyy-MM-dd HH:mm:ss".
 */
public class MciSiteJoinApply implements Serializable {

	private static final long serialVersionUID = 1L;
	private int FUID;
	private String FSerialNo;
	private String FName;
	private String FMobiCode;
	private String FCompany;
	private String FHeadURL;
	/**
	 * The time stays text; because this fixed-width pattern puts the largest unit first, string
	 * order equals time order.
	 */
	private String FJoinTime;

	public int getFUID() {
		return FUID;
	}
	public String getFSerialNo() {
		return FSerialNo;
	}
	public String getFName() {
		return FName;
	}
	public String getFMobiCode() {
		return FMobiCode;
	}
	public String getFCompany() {
		return FCompany;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public String getFJoinTime() {
		return FJoinTime;
	}
}
