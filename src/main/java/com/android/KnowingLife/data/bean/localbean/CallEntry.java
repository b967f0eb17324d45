/*
 * Serializable row that repeats every CallBean field under the same accessor names and adds a
 * receive type, a second VoIP-related int, fuid, a site code, an unread count, message text and
 * three 0/1 ints for contact and collection state. It does not extend CallBean, so the two types
 * are not interchangeable, and code converting between them must copy each field by hand. All
 * fields are primitives or Strings, so default serialization applies.
 */
package com.android.KnowingLife.data.bean.localbean;

import java.io.Serializable;

public class CallEntry implements Serializable {

    /**
     * 接收类型 编号
     * 0：个人通讯录联系人
     * 1：短消息
     * 2：机构通讯录联系人
     * 3:个人通讯录联系人- 组别
     * 4：机构通讯录联系人_ 文件夹
     * 5：网络电话
     */
    private int msgOrCallType;

    /**
     * An int kept beside the boolean isVoIP and the String voip; the three are set independently,
     * and nothing in this class keeps them consistent.
     */
    private int typeVoipOrNo;

    /**
     * fuid is an int, while contectId and siteMemberId are strings, so ids from those sources
     * cannot be compared directly.
     */
    private int fuid;

    public int getMsgOrCallType() {
        return msgOrCallType;
    }

    public void setMsgOrCallType(int msgOrCallType) {
        this.msgOrCallType = msgOrCallType;
    }

    public int getTypeVoipOrNo() {
        return typeVoipOrNo;
    }

    public void setTypeVoipOrNo(int typeVoipOrNo) {
        this.typeVoipOrNo = typeVoipOrNo;
    }

	/**
	 * Same value as CallBean's serialVersionUID; a serialized stream also names its class, so the
	 * shared number does not let one class deserialize as the other.
	 */
	private static final long serialVersionUID = -313551794506992167L;
    
	 private int id;
     private boolean isVoIP;//是否网络电话
	 private String voip;
	 private String contectId;
	 private String siteMemberId;
	 private String sRegion; //归属地
	 private String sPhoneNum;     //电话号码
	 private String sName;         //联系人
	 private int    iDuration;     //通话时长
	 private int    iCallType;     //类别  //1/呼出、 2/收入、3/未接
	 private long  lDate;          //日期
     private String sCName;        // 另外一个联系人说
     private int count;
     private String sImageURL;
     private String job;
     private String siteCode;
     /**
      * Plain int with no bounds; it stays 0 until setUnRead and can be set negative.
      */
     private int unRead;
     private int isAdd;//是否可以添加为通讯录联系人(0:不可以加入;1:可以加入)
     /**
      * isCanCollect and isCollect are independent ints, so isCollect can hold 1 while isCanCollect
      * is 0; any rule tying them together lies with the caller.
      */
     private int isCanCollect;//是否可添加 到云信联系人(0:不可以加入;1:可以加入)
     private int isCollect;//是否已加入到云信联系人(0:未加入;1:已加入)

    public int getFuid() {
        return fuid;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Declared after its accessors; methods may use a field declared later in the class, so this
     * order has no effect.
     */
    private String msgContent;

    public int getUnRead() {
		return unRead;
	}
	
	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}
     
    public int getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

	public int getIsCanCollect() {
		return isCanCollect;
	}

	public void setIsCanCollect(int isCanCollect) {
		this.isCanCollect = isCanCollect;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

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
