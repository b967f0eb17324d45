/*
 * Groups one audited site's code, name and group flag with its pending applicants and its user
 * groups. Both element types implement Serializable, which Java serialization needs for every
 * object reachable from this one.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;
import java.util.List;

/**
 * A site the user audits: its join applicants and its user groups (GetSiteJoinAudit).
 */
public class MciSiteJoinAudit implements Serializable {

	private static final long serialVersionUID = 1L;
	private String FSCode;
	private String FSiteName;
	private boolean FIsGroupSite;
	private List<MciSiteJoinApply> LJoinUsers;
	private List<MciSiteUserGroup> LUserGroups;

	public String getFSCode() {
		return FSCode;
	}
	public String getFSiteName() {
		return FSiteName;
	}
	public boolean getIsFIsGroupSite() {
		return FIsGroupSite;
	}
	public List<MciSiteJoinApply> getLJoinUsers() {
		return LJoinUsers;
	}
	public List<MciSiteUserGroup> getLUserGroups() {
		return LUserGroups;
	}
}
