/*
 * Holds one detail item of a local book entry as a name and value with a type code and a child
 * type code, all read and set through plain accessors.
 */
package com.android.KnowingLife.data.bean.webbean;

public class MciLocalBookDetail {
	private int FChildType;
	private String FName;
	private int FType;
	private String FValue;
	public int getFChildType() {
		return FChildType;
	}
	public void setFChildType(int fChildType) {
		FChildType = fChildType;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int fType) {
		FType = fType;
	}
	public String getFValue() {
		return FValue;
	}
	public void setFValue(String fValue) {
		FValue = fValue;
	}
}
