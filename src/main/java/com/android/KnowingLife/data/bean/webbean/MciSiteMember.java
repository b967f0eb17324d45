/*
 * Read-only contact-book entry of a site member: personal details, contact handles, avatars, car
 * number, address, position, directory and order, remark and rating figures, visibility flags, a
 * deletion flag and the member's phones. Every field has only a getter, so Java code outside the
 * class cannot change them and only reflective deserialization fills them.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * 站点成员（通讯录一行）及其电话；FIsDeleted 为真表示该成员已删除
 */
public class MciSiteMember {

	private String FAddress;
	/**
	 * The averages are ints and stay 0 if no value is filled in.
	 */
	private int FAverCons;
	private int FAverScore;
	private String FBlookType;
	private String FCarNumber;
	private String FCName;
	private String FEmail;
	private String FFavorite;
	private String FHeadBackURL;
	private String FHeadBigURL;
	private String FHeadURL;
	private String FJob;
	private String FMemo;
	private String FMicroUrl;
	private String FMSN;
	private String FName;
	private int FOrderNo;
	private int FPhoneRightCode;
	private String FPosXY;
	private String FQQ;
	private int FRightCode;
	private String FSCode;
	/**
	 * The directory id ties the member to the directory with the same FSDID, and FSCode ties it to
	 * its site.
	 */
	private String FSDID;
	private String FSex;
	private String FSMID;
	private boolean FIsOpenRemark;
	private boolean FIsRemark;
	private boolean FIsCollect;
	private boolean FIsShowIntro;
	private boolean FIsShowUrl;
	private boolean FNID;
	/**
	 * A deleted member still arrives as a full object, so code merging change lists must test this
	 * flag to drop it.
	 */
	private boolean FIsDeleted;
	/**
	 * Phones nest inside the member; the list stays null if never filled, so check it before
	 * iterating.
	 */
	private List<MciSiteMemberPhone> LSiteMemberPhones;

	public String getFAddress() {
		return FAddress;
	}
	public int getFAverCons() {
		return FAverCons;
	}
	public int getFAverScore() {
		return FAverScore;
	}
	public String getFBlookType() {
		return FBlookType;
	}
	public String getFCarNumber() {
		return FCarNumber;
	}
	public String getFCName() {
		return FCName;
	}
	public String getFEmail() {
		return FEmail;
	}
	public String getFFavorite() {
		return FFavorite;
	}
	public String getFHeadBackURL() {
		return FHeadBackURL;
	}
	public String getFHeadBigURL() {
		return FHeadBigURL;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public String getFJob() {
		return FJob;
	}
	public String getFMemo() {
		return FMemo;
	}
	public String getFMicroUrl() {
		return FMicroUrl;
	}
	public String getFMSN() {
		return FMSN;
	}
	public String getFName() {
		return FName;
	}
	public int getFOrderNo() {
		return FOrderNo;
	}
	public int getFPhoneRightCode() {
		return FPhoneRightCode;
	}
	public String getFPosXY() {
		return FPosXY;
	}
	public String getFQQ() {
		return FQQ;
	}
	public int getFRightCode() {
		return FRightCode;
	}
	public String getFSCode() {
		return FSCode;
	}
	public String getFSDID() {
		return FSDID;
	}
	public String getFSex() {
		return FSex;
	}
	public String getFSMID() {
		return FSMID;
	}
	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}
	public boolean isFIsRemark() {
		return FIsRemark;
	}
	public boolean isFIsCollect() {
		return FIsCollect;
	}
	public boolean isFIsShowIntro() {
		return FIsShowIntro;
	}
	public boolean isFIsShowUrl() {
		return FIsShowUrl;
	}
	public boolean isFNID() {
		return FNID;
	}
	public boolean isFIsDeleted() {
		return FIsDeleted;
	}
	public List<MciSiteMemberPhone> getLSiteMemberPhones() {
		return LSiteMemberPhones;
	}
}
