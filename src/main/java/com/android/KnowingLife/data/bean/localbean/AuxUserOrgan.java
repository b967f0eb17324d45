/*
 * Plain record of four strings (FUOID, FName, FOPhone, FUID) and the boolean FIsDefault, each
 * reached only through a getter and setter that do no validation.
 */
package com.android.KnowingLife.data.bean.localbean;

public class AuxUserOrgan {
	public String getFUOID() {
		return FUOID;
	}

	public void setFUOID(String fUOID) {
		FUOID = fUOID;
	}

	public boolean isFIsDefault() {
		return FIsDefault;
	}

	public void setFIsDefault(boolean fIsDefault) {
		FIsDefault = fIsDefault;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getFOPhone() {
		return FOPhone;
	}

	public void setFOPhone(String fOPhone) {
		FOPhone = fOPhone;
	}

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String fUID) {
		FUID = fUID;
	}

	private String FUOID;
	/**
	 * False until setFIsDefault is called, since boolean fields start false.
	 */
	private boolean FIsDefault;
	private String FName;
	private String FOPhone;
	private String FUID;
	
}
