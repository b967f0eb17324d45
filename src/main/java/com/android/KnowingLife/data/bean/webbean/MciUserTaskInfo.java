package com.android.KnowingLife.data.bean.webbean;

/**
 * One of the user's tasks of the day (GetSysTodayTask): its name, its reward and whether it is done.
 */
public class MciUserTaskInfo {

	private String FName;
	private int FCoin;
	private boolean FIsFinish;

	public String getFName() {
		return FName;
	}
	public int getFCoin() {
		return FCoin;
	}
	public boolean isFIsFinish() {
		return FIsFinish;
	}
}
