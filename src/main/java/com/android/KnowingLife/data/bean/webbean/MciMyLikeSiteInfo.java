/*
 * Adds no fields; it only gives liked-site rows their own type.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 我感兴趣的组织（GetSiteListLike 的一行），内容同可加入的站点
 */
public class MciMyLikeSiteInfo extends MciSiteInfoSearch {

	private static final long serialVersionUID = 1L;
}
