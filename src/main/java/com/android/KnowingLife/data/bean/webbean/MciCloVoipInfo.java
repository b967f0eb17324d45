/*
 * Holds one user's profile and VOIP account fields and is Java-serializable, so the whole object,
 * with the grade object it references, can be written to and read back from a byte stream.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

public class MciCloVoipInfo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps streams written before a compatible field change readable;
	 * default Java serialization throws NotSerializableException if the object held in OUserGrade
	 * is not serializable.
	 */
	private static final long serialVersionUID = -2830424129076453879L;
	private String FHeadBigURL;
	private String FHeadURL;
	private String FMobiPhone;
	private String FName;
	/**
	 * FUID is a long here, so it accepts identifiers beyond the int range.
	 */
	private long FUID;
	private String FUserName;
	private String FVoipAccount;
	private String FRegionName;
	private String FSex;
	private MciUserGrade OUserGrade;
	public String getFRegionName() {
		return FRegionName;
	}
	public void setFRegionName(String fRegionName) {
		FRegionName = fRegionName;
	}
	public String getFSex() {
		return FSex;
	}
	public void setFSex(String fSex) {
		FSex = fSex;
	}
	public MciUserGrade getOUserGrade() {
		return OUserGrade;
	}
	public void setOUserGrade(MciUserGrade oUserGrade) {
		OUserGrade = oUserGrade;
	}
	public String getFHeadBigURL() {
		return FHeadBigURL;
	}
	public void setFHeadBigURL(String fHeadBigURL) {
		FHeadBigURL = fHeadBigURL;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}
	public String getFMobiPhone() {
		return FMobiPhone;
	}
	public void setFMobiPhone(String fMobiPhone) {
		FMobiPhone = fMobiPhone;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public long getFUID() {
		return FUID;
	}
	public void setFUID(long fUID) {
		FUID = fUID;
	}
	public String getFUserName() {
		return FUserName;
	}
	public void setFUserName(String fUserName) {
		FUserName = fUserName;
	}
	public String getFVoipAccount() {
		return FVoipAccount;
	}
	public void setFVoipAccount(String fVoipAccount) {
		FVoipAccount = fVoipAccount;
	}
}
