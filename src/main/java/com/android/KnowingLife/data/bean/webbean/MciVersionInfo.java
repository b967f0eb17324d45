package com.android.KnowingLife.data.bean.webbean;

/**
 * The newest version of the app on the server (GetSysVersion's OVersionInfo).
 */
public class MciVersionInfo {

	private int FVersionNo;
	private String FVersionName;
	private String FUpdateLog;
	private int FStatusCode;
	private String FPlanStopTime;
	public int getFVersionNo() {
		return FVersionNo;
	}
	public String getFVersionName() {
		return FVersionName;
	}
	public String getFUpdateLog() {
		return FUpdateLog;
	}
	public int getFStatusCode() {
		return FStatusCode;
	}
	public String getFPlanStopTime() {
		return FPlanStopTime;
	}
}
