/*
 * Turns the integer phone-type codes of the Android contacts provider into fixed names. The switch
 * covers twenty Phone.TYPE codes, one for each constant, and any other code falls through to the
 * empty string.
 */
package com.android.KnowingLife.util.program;

import android.provider.ContactsContract.CommonDataKinds.Phone;

public class PhoneType {
	/**
	 * Each value spells its own constant's name, matching the Phone.TYPE suffix in upper case,
	 * except for Home.
	 */
	public static final String CUSTOM = "CUSTOM";
	/**
	 * Unlike the others, this is "Home" in mixed case, so text compared with it must use that
	 * case.
	 */
	public static final String Home = "Home";
	public static final String MOBILE = "MOBILE";
	public static final String WORK = "WORK";
	public static final String FAX_WORK = "FAX_WORK";
	public static final String FAX_HOME = "FAX_HOME";
	public static final String OTHER = "OTHER";
	public static final String ASSISTANT = "ASSISTANT";
	public static final String CALLBACK = "CALLBACK";
	public static final String CAR = "CAR";
	public static final String COMPANY_MAIN = "COMPANY_MAIN";
	public static final String ISDN = "ISDN";
	public static final String MAIN = "MAIN";
	public static final String MMS = "MMS";
	public static final String OTHER_FAX = "OTHER_FAX";
	public static final String RADIO = "RADIO";
	public static final String TELEX = "TELEX";
	public static final String TTY_TDD = "TTY_TDD";
	public static final String WORK_MOBILE = "WORK_MOBILE";
	public static final String WORK_PAGER = "WORK_PAGER";

	/**
	 * Maps a ContactsContract Phone.TYPE code to one of the constants above (the same instance,
	 * so callers may compare with ==); "" for a code with no constant, such as TYPE_PAGER.
	 */
	public static String getActualType(int type){
		// Phone.TYPE_HOME is 1, so getActualType(1) returns Home, while TYPE_CUSTOM is 0 and gives
		// CUSTOM.
		switch (type){
			case Phone.TYPE_CUSTOM :
				return CUSTOM;
			case Phone.TYPE_HOME :
				return Home;
			case Phone.TYPE_MOBILE :
				return MOBILE;
			case Phone.TYPE_WORK :
				return WORK;
			case Phone.TYPE_FAX_WORK :
				return FAX_WORK;
			case Phone.TYPE_FAX_HOME :
				return FAX_HOME;
			case Phone.TYPE_OTHER :
				return OTHER;
			case Phone.TYPE_ASSISTANT :
				return ASSISTANT;
			case Phone.TYPE_CALLBACK :
				return CALLBACK;
			case Phone.TYPE_CAR :
				return CAR;
			case Phone.TYPE_COMPANY_MAIN :
				return COMPANY_MAIN;
			case Phone.TYPE_ISDN :
				return ISDN;
			case Phone.TYPE_MAIN :
				return MAIN;
			case Phone.TYPE_MMS :
				return MMS;
			case Phone.TYPE_OTHER_FAX :
				return OTHER_FAX;
			case Phone.TYPE_RADIO :
				return RADIO;
			case Phone.TYPE_TELEX :
				return TELEX;
			case Phone.TYPE_TTY_TDD :
				return TTY_TDD;
			case Phone.TYPE_WORK_MOBILE :
				return WORK_MOBILE;
			case Phone.TYPE_WORK_PAGER :
				return WORK_PAGER;
		}
		// Reached for every code without a case; because the result is the empty string and never
		// null, callers should test isEmpty.
		return "";
	}
}
