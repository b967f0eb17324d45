/*
 * Mutable, Serializable pair of a user group's id and name; being Serializable lets the audit bean
 * that lists groups be serialized whole.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * A user group of a site.
 */
public class MciSiteUserGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private String FSUGID;
	private String FName;

	public String getFSUGID() {
		return FSUGID;
	}
	public void setFSUGID(String fSUGID) {
		FSUGID = fSUGID;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
}
