/*
 * Bundles call and message details for one entry as independent fields, each with a plain getter
 * and setter and no checks, so every value is whatever the last setter call stored.
 */
package com.android.KnowingLife.data.bean.webbean;

public class MciCallAndMsg {
	/**
	 * The int fields here (count, iDuration, iCallType, isCanCollect, isCollect, isAdd, type and
	 * FUID) read 0 until set, so a zero cannot be told apart from a value that was never assigned.
	 */
	private int count;
	private int iDuration;
	/**
	 * lDate is a long while the other numeric fields are int; narrowing it to int would truncate
	 * any value beyond the int range.
	 */
	private long lDate;
	private int iCallType;
	private int isCanCollect;
	private String name;
	private String sPhoneNum;
	private String sRegion;
	private String job;
	private String sCName;
	private String siteMemberId;
	private String contectId;
	private String sImageURL;
	private String siteCode;
	private int isCollect;
	private int isAdd;
	private String voipId;
	/**
	 * Held as a String rather than a number, so callers that need arithmetic on it must parse it
	 * and handle a null or non-numeric value themselves.
	 */
	private String unReadNum;
	private String recentMessage;
	private int type;
	private int FUID;
	private String sender;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * Getter and setter names keep the field's lowercase prefix letter (getiDuration, getlDate,
	 * getsPhoneNum and so on), so any code that looks these up by name must use this exact form.
	 */
	public int getiDuration() {
		return iDuration;
	}
	public void setiDuration(int iDuration) {
		this.iDuration = iDuration;
	}
	public long getlDate() {
		return lDate;
	}
	public void setlDate(long lDate) {
		this.lDate = lDate;
	}
	public int getiCallType() {
		return iCallType;
	}
	public void setiCallType(int iCallType) {
		this.iCallType = iCallType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getsPhoneNum() {
		return sPhoneNum;
	}
	public void setsPhoneNum(String sPhoneNum) {
		this.sPhoneNum = sPhoneNum;
	}
	public String getsRegion() {
		return sRegion;
	}
	public void setsRegion(String sRegion) {
		this.sRegion = sRegion;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getsCName() {
		return sCName;
	}
	public void setsCName(String sCName) {
		this.sCName = sCName;
	}
	
	public String getSiteMemberId() {
		return siteMemberId;
	}
	public void setSiteMemberId(String siteMemberId) {
		this.siteMemberId = siteMemberId;
	}
	public String getContectId() {
		return contectId;
	}
	public void setContectId(String contectId) {
		this.contectId = contectId;
	}
	public String getsImageURL() {
		return sImageURL;
	}
	public void setsImageURL(String sImageURL) {
		this.sImageURL = sImageURL;
	}
	public int getIsCanCollect() {
		return isCanCollect;
	}
	public void setIsCanCollect(int isCanCollect) {
		this.isCanCollect = isCanCollect;
	}

	public String getSiteCode() {
		return siteCode;
	}
	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	public int getIsAdd() {
		return isAdd;
	}
	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

	public String getVoipId() {
		return voipId;
	}
	public void setVoipId(String voipId) {
		this.voipId = voipId;
	}
	public String getUnReadNum() {
		return unReadNum;
	}
	public void setUnReadNum(String unReadNum) {
		this.unReadNum = unReadNum;
	}
	public String getRecentMessage() {
		return recentMessage;
	}
	public void setRecentMessage(String recentMessage) {
		this.recentMessage = recentMessage;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getFUID() {
		return FUID;
	}
	/**
	 * The parameter fUID differs from the field FUID only by case, which lets the assignment omit
	 * this.
	 */
	public void setFUID(int fUID) {
		FUID = fUID;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	
}
