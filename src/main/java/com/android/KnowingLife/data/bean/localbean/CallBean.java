/*
 * Serializable record of one call entry: contact and member ids, region, number, two names,
 * duration, call type, a long date, a count, an image URL and a job. Every field is a primitive or
 * a String, so default Java serialization covers the whole object with no custom code. Accessors
 * keep the field prefixes, as in getsPhoneNum and getiCallType, and none validates its argument.
 */
package com.android.KnowingLife.data.bean.localbean;

import java.io.Serializable;

public class CallBean implements Serializable{
	/**
	 * Fixed so that copies serialized before a compatible change still read back; changing it
	 * makes older serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = -313551794506992167L;
	private int id;
     /**
      * The boolean isVoIP and the String voip are separate fields: isVoIP and setVoIP reach the
      * flag, getVoip and setVoip reach the string, so a slip in letter case selects the wrong one.
      */
     private boolean isVoIP;//是否网络电话
	 private String voip;
	 private String contectId;
	 private String siteMemberId;
	 private String sRegion;
	 private String sPhoneNum;     //电话号码
	 private String sName;         //联系人
	 private int    iDuration;     //通话时长
	 /**
	  * Stored as a plain int; values outside the noted codes are accepted without complaint.
	  */
	 private int    iCallType;     //类别    1/呼出、 2/收入、3/未接
	 private long  lDate;          //日期
     private String sCName;        // 另外一个联系人说
     /**
      * Starts at 0 and changes only through setCount.
      */
     private int count;
     private String sImageURL;
     private String job;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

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
	public String getsPhoneNum() {
		return sPhoneNum;
	}
	public void setsPhoneNum(String sPhoneNum) {
		this.sPhoneNum = sPhoneNum;
	}
	public String getsName() {
		return sName;
	}
	public void setsName(String sName) {
		this.sName = sName;
	}
	public String getsRegion() {
		return sRegion;
	}
	public void setsRegion(String sRegion) {
		this.sRegion = sRegion;
	}
	public boolean isVoIP() {
		return isVoIP;
	}
	public void setVoIP(boolean isVoIP) {
		this.isVoIP = isVoIP;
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
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getVoip() {
		return voip;
	}
	public void setVoip(String voip) {
		this.voip = voip;
	}
}
