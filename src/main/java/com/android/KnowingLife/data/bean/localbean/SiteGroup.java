/*
 * Holds a list group's name, type and expanded flag, set at construction; only the name can be
 * read back.
 */
package com.android.KnowingLife.data.bean.localbean;

/**
 * 站点列表的分组（我的组织、推荐组织）
 */
public class SiteGroup {

	private String name;
	private int type;
	private boolean isExpanded;

	public SiteGroup(String name, int type, boolean isExpanded) {
		this.name = name;
		this.type = type;
		this.isExpanded = isExpanded;
	}

	public String getName() {
		return name;
	}
}
