/*
 * Holds one user's identity, profile, coin and unread counters, organisations, grade and cloud
 * accounts, plus a locally set password. Identity, profile, cloud account and password have
 * setters; nick name, counters, last message title, organisations and grade are read-only. Because
 * the class is Serializable, the nested grade and cloud-account beans implement Serializable too.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it (login, user info). The logged-in user is kept as this object's
 * JSON in Tbuser_VoIp.detaildata, with Password set to the password used to log in.
 */
public class MciUser implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The user id is an int here but text in the signature, so copying it across needs a
	 * conversion.
	 */
	private int FUID;
	private String FName;
	private String FUserName;
	private String FNickName;
	private String FHeadURL;
	private String FHeadURLBig;
	private String FMobiPhone;
	private String FSex;
	private String FRID;
	/**
	 * The counters stay 0 if not filled and have no setters, so an updated count needs a fresh
	 * object.
	 */
	private int FCoin;
	private int FLocalCount;
	private int FUnTaskCount;
	private int FUnReadUsrCount;
	private int FUnReadSysCount;
	private int FUnReadOrgCount;
	private String FLastMsgTitle;
	/**
	 * The organisation list holds plain strings and stays null if never filled.
	 */
	private List<String> LOrgan;
	private MciUserGrade OUserGrade;
	/**
	 * The cloud accounts are the only nested bean with a setter, so they can be swapped without
	 * rebuilding the user.
	 */
	private MciUserClo OUserCloAcc;
	/**
	 * Set locally, not sent by the server.
	 */
	private String Password;

	public int getFUID() {
		return FUID;
	}
	public void setFUID(int fUID) {
		FUID = fUID;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFUserName() {
		return FUserName;
	}
	public void setFUserName(String fUserName) {
		FUserName = fUserName;
	}
	public String getFNickName() {
		return FNickName;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}
	public String getFHeadURLBig() {
		return FHeadURLBig;
	}
	public void setFHeadURLBig(String fHeadURLBig) {
		FHeadURLBig = fHeadURLBig;
	}
	public String getFMobiPhone() {
		return FMobiPhone;
	}
	public void setFMobiPhone(String fMobiPhone) {
		FMobiPhone = fMobiPhone;
	}
	public String getFSex() {
		return FSex;
	}
	public void setFSex(String fSex) {
		FSex = fSex;
	}
	public String getFRID() {
		return FRID;
	}
	public void setFRID(String fRID) {
		FRID = fRID;
	}
	public int getFCoin() {
		return FCoin;
	}
	public int getFLocalCount() {
		return FLocalCount;
	}
	public int getFUnTaskCount() {
		return FUnTaskCount;
	}
	public int getFUnReadUsrCount() {
		return FUnReadUsrCount;
	}
	public int getFUnReadSysCount() {
		return FUnReadSysCount;
	}
	public int getFUnReadOrgCount() {
		return FUnReadOrgCount;
	}
	public String getFLastMsgTitle() {
		return FLastMsgTitle;
	}
	public List<String> getLOrgan() {
		return LOrgan;
	}
	public MciUserGrade getOUserGrade() {
		return OUserGrade;
	}
	public MciUserClo getOUserCloAcc() {
		return OUserCloAcc;
	}
	public void setOUserCloAcc(MciUserClo oUserCloAcc) {
		OUserCloAcc = oUserCloAcc;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
}
