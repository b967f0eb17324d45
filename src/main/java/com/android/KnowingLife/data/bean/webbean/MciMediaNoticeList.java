/*
 * Carries one page of a column's notice rows with the headline ads shown beside it; either list
 * stays null if never filled.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * GetNoticeList 的内容：栏目最新一页信息及头条
 */
public class MciMediaNoticeList {

	private List<MciMediaNoticeRow> LNotices;
	private List<MciMediaNoticeAd> LHeadLines;
	public List<MciMediaNoticeRow> getLNotices() {
		return LNotices;
	}
	public List<MciMediaNoticeAd> getLHeadLines() {
		return LHeadLines;
	}
}
