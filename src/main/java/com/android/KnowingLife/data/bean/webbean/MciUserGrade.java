package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * A user's grade: its name and the crown, sun, moon and star counts shown for it.
 */
public class MciUserGrade implements Serializable {

	private static final long serialVersionUID = 1L;
	private int FCrownCount;
	private int FSunCount;
	private int FMoonCount;
	private int FStarCount;
	private String FName;

	public int getFCrownCount() {
		return FCrownCount;
	}
	public int getFSunCount() {
		return FSunCount;
	}
	public int getFMoonCount() {
		return FMoonCount;
	}
	public int getFStarCount() {
		return FStarCount;
	}
	public String getFName() {
		return FName;
	}
}
