/*
 * Carries the detail of one help post: contact, content, publish time, remark count, FRName,
 * title, poster name and images. It is a standalone Serializable bean rather than a MciCcBasic
 * subclass, so it repeats several of those fields under the same names.
 */
package com.android.KnowingLife.component.BusinessAssist.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 岗位求助信息详细实体
 * 
 * 
 */
public class MciCcBusinessHelpInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String FContact;
	private String FContent;// 岗位描述
	private String FPubTime;// 发布时间
	private int FRemarkCount;
	private String FRName;
	private String FTitle;// 岗位名称
	private String FUName;// 姓名
	/**
	 * Stores the list reference passed to the constructor or setter as given, so later changes to
	 * that list show through here. It stays null after the no-argument constructor.
	 */
	private List<MciCcImage> Images;

	public String getFContact() {
		return FContact;
	}

	/**
	 * Each argument goes to the field of the same name. With the no-argument constructor instead,
	 * every String and Images start null and FRemarkCount starts at 0.
	 */
	public MciCcBusinessHelpInfo(String fContact,String fContent, String fPubTime,
			int fRemarkCount, String fRName, String fTitle, String fUName,
			List<MciCcImage> images) {
		super();
		FContact = fContact;
		FContent = fContent;
		FPubTime = fPubTime;
		FRemarkCount = fRemarkCount;
		FRName = fRName;
		FTitle = fTitle;
		FUName = fUName;
		Images = images;
	}

	public void setFContact(String fContact) {
		FContact = fContact;
	}

	public MciCcBusinessHelpInfo(){
				
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public void setFPubTime(String fPubTime) {
		FPubTime = fPubTime;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}

	public String getFRName() {
		return FRName;
	}

	public void setFRName(String fRName) {
		FRName = fRName;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public String getFUName() {
		return FUName;
	}

	public void setFUName(String fUName) {
		FUName = fUName;
	}

	public List<MciCcImage> getImages() {
		return Images;
	}

	public void setImages(List<MciCcImage> images) {
		Images = images;
	}

}
