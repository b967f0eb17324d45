/*
 * Serializable contact record with a getter and setter per field. Most fields mirror stored
 * columns. keyWord, FSearchPYType, matchIndex and matchLength are set by search code to record
 * where the last query matched. These are plain fields that stay set until overwritten, so a
 * record reused across searches keeps the old match until the next one.
 */
package com.android.KnowingLife.data.bean.localbean;

import java.io.Serializable;

/**
 * 通讯录成员（TbMemberDetail 的一行，FShowPhoneNumber 为其全部电话）；keyWord、FSearchPYType、matchIndex、matchLength
 * 记录最近一次搜索的匹配（FSearchPYType 为 1 时 matchIndex/matchLength 指姓名中按拼音首字母匹配到的位置）
 */
public class SiteMemberDetail implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies keep matching this class while its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String FSMID;
	private String FSCode;
	private String FSDID;
	private String FName;
	private String FJob;
	private String FHeadURL;
	private String FHeadBigURL;
	private String FMicroUrl;
	private String FShowPhoneNumber;
	private String FFirstPY;
	private String sortLetters;
	/**
	 * Boolean, read through isFNID.
	 */
	private boolean FNID;
	private boolean FIsShowIntro;
	private boolean FIsShowUrl;
	private boolean FIsOpenRemark;
	private boolean FIsCollect;
	/**
	 * The query of the last search that set the match fields; null when no search has touched this
	 * object.
	 */
	private String keyWord;
	/**
	 * With value 1, for example, matchIndex 1 and matchLength 2 mark the second and third
	 * characters of the name as the initials match.
	 */
	private int FSearchPYType;
	private int matchIndex;
	/**
	 * Length of the matched span starting at matchIndex; 0 when unset.
	 */
	private int matchLength;

	public String getFSMID() {
		return FSMID;
	}
	public void setFSMID(String FSMID) {
		this.FSMID = FSMID;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}
	public String getFSDID() {
		return FSDID;
	}
	public void setFSDID(String FSDID) {
		this.FSDID = FSDID;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String FName) {
		this.FName = FName;
	}
	public String getFJob() {
		return FJob;
	}
	public void setFJob(String FJob) {
		this.FJob = FJob;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String FHeadURL) {
		this.FHeadURL = FHeadURL;
	}
	public String getFHeadBigURL() {
		return FHeadBigURL;
	}
	public void setFHeadBigURL(String FHeadBigURL) {
		this.FHeadBigURL = FHeadBigURL;
	}
	public String getFMicroUrl() {
		return FMicroUrl;
	}
	public void setFMicroUrl(String FMicroUrl) {
		this.FMicroUrl = FMicroUrl;
	}
	public String getFShowPhoneNumber() {
		return FShowPhoneNumber;
	}
	public void setFShowPhoneNumber(String FShowPhoneNumber) {
		this.FShowPhoneNumber = FShowPhoneNumber;
	}
	public String getFFirstPY() {
		return FFirstPY;
	}
	public void setFFirstPY(String FFirstPY) {
		this.FFirstPY = FFirstPY;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public boolean isFNID() {
		return FNID;
	}
	public void setFNID(boolean FNID) {
		this.FNID = FNID;
	}
	public boolean isFIsShowIntro() {
		return FIsShowIntro;
	}
	public void setFIsShowIntro(boolean FIsShowIntro) {
		this.FIsShowIntro = FIsShowIntro;
	}
	public boolean isFIsShowUrl() {
		return FIsShowUrl;
	}
	public void setFIsShowUrl(boolean FIsShowUrl) {
		this.FIsShowUrl = FIsShowUrl;
	}
	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}
	public void setFIsOpenRemark(boolean FIsOpenRemark) {
		this.FIsOpenRemark = FIsOpenRemark;
	}
	public boolean isFIsCollect() {
		return FIsCollect;
	}
	public void setFIsCollect(boolean FIsCollect) {
		this.FIsCollect = FIsCollect;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public int getFSearchPYType() {
		return FSearchPYType;
	}
	public void setFSearchPYType(int FSearchPYType) {
		this.FSearchPYType = FSearchPYType;
	}
	public int getMatchIndex() {
		return matchIndex;
	}
	public void setMatchIndex(int matchIndex) {
		this.matchIndex = matchIndex;
	}
	public int getMatchLength() {
		return matchLength;
	}
	public void setMatchLength(int matchLength) {
		this.matchLength = matchLength;
	}
}
