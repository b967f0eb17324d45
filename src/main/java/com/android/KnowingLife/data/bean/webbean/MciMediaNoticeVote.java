/*
 * Adds to the common notice fields whether the user has voted, the choice limit, and each option's
 * id, name and count.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * 投票信息（类型 3）：FMaxCount 为最多可选项数，LVoteItems 为选项及票数
 */
public class MciMediaNoticeVote extends MciMediaNoticeText {

	private boolean FIsVoted;
	private int FMaxCount;
	private List<Item> LVoteItems;
	public static class Item implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String FNVIID;
		private String FName;
		private int FCount;
	}
}
