/*
 * Collects the values that sign a web call: caller kind, product code, password, channel code and
 * name, push code, user id, security code, timestamp and parameter hash. Every field has a setter,
 * but only the user id can be read back.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * Signature sent with every web call (as Base64 of its JSON).
 */
public class MciSignature {

	private int FCallFrom;
	private int FAppProdCode;
	private String FPassword;
	private String FChanCode;
	private String FChanName;
	private String FPushCode;
	/**
	 * The user id is text here while the user bean holds it as an int, so filling it from that
	 * bean needs a conversion.
	 */
	private String FUID;
	private String FSecurityCode;
	private String FTimeStamp;
	/**
	 * Lowercase MD5 hex of the call's parameter JSON.
	 */
	private String FParamSign;

	public void setFCallFrom(int fCallFrom) {
		FCallFrom = fCallFrom;
	}
	public void setFAppProdCode(int fAppProdCode) {
		FAppProdCode = fAppProdCode;
	}
	public void setFPassword(String fPassword) {
		FPassword = fPassword;
	}
	public void setFChanCode(String fChanCode) {
		FChanCode = fChanCode;
	}
	public void setFChanName(String fChanName) {
		FChanName = fChanName;
	}
	public void setFPushCode(String fPushCode) {
		FPushCode = fPushCode;
	}
	public String getFUID() {
		return FUID;
	}
	public void setFUID(String fUID) {
		FUID = fUID;
	}
	public void setFSecurityCode(String fSecurityCode) {
		FSecurityCode = fSecurityCode;
	}
	public void setFTimeStamp(String fTimeStamp) {
		FTimeStamp = fTimeStamp;
	}
	public void setFParamSign(String fParamSign) {
		FParamSign = fParamSign;
	}
}
