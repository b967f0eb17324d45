/*
 * Maps an email type code to a label string, and keeps label constants beside the mapping.
 */
package com.android.KnowingLife.util.program;

public class EmailType {
	public static String CUSTOM = "CUSTOM";
	public static String Home = "Home";
	public static String MOBILE = "MOBILE";
	public static String WORK = "WORK";
	public static String FAX_WORK = "FAX_WORK";
	public static String FAX_HOME = "FAX_HOME";
	public static String OTHER = "OTHER";
	public static String getActualType(int type){
		// Codes 0 to 4 have labels, with 4 giving MOBILE. Any other code falls through the switch
		// and returns UNKNOWN.
		String actualType = "UNKNOWN";
		switch (type){
			case 0 :
				actualType = "CUSTOM";
				break;
			case 1 :
				actualType ="Home";
				break;
			case 2 :
				actualType = "WORK";
				break;
			case 3 :
				actualType = "OTHER";
				break;
			case 4 :
				actualType = "MOBILE";
				break;
		}
		return actualType;
	}
}
