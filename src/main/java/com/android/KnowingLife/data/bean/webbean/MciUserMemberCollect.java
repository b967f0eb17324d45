/*
 * Wraps the user's collected members as full member beans; the list stays null if never filled.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * GetSiteUserMemberCollect 的结果：当前用户收藏的全部通讯录成员
 */
public class MciUserMemberCollect {

	private List<MciSiteMember> LMembers;

	public List<MciSiteMember> getLMembers() {
		return LMembers;
	}
}
