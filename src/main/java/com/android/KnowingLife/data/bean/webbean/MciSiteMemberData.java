/*
 * Carries one page of members plus the members changed since the last fetch; either list stays
 * null if never filled.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * GetSiteData 的一页结果：LMembers 为全部成员的一页，LChanges 为上次获取后变化的成员
 */
public class MciSiteMemberData {

	private List<MciSiteMember> LMembers;
	private List<MciSiteMember> LChanges;

	public List<MciSiteMember> getLMembers() {
		return LMembers;
	}
	public List<MciSiteMember> getLChanges() {
		return LChanges;
	}
}
