/*
 * Wraps the list of the user's sites; the list stays null if never filled.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * GetSiteList 的结果：当前用户（游客为内置站点）的全部站点
 */
public class MciSiteInfoUser {

	private List<MciSiteInfoJoin> LSites;

	public List<MciSiteInfoJoin> getLSites() {
		return LSites;
	}
}
