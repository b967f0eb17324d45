package com.android.KnowingLife.data.bean.webbean;

/**
 * One row of the users' ranking by coins (GetSysUserRankList).
 */
public class MciUserRankList {

	private int FRank;
	private String FUserName;
	private int FCoin;

	public int getFRank() {
		return FRank;
	}
	public String getFUserName() {
		return FUserName;
	}
	public int getFCoin() {
		return FCoin;
	}
}
