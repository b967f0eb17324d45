/*
 * Holds the values used to create a help post: contact, content, FRID, FSCode, state, title and
 * ReRName. It is a plain bean with getters and setters, a no-argument constructor and one that
 * sets all seven fields. Unlike the other beans here, it does not implement Serializable.
 */
package com.android.KnowingLife.component.BusinessAssist.business.bean;

/**
 * 岗位发布信息 新建岗位求助
 * 
 * 
 */
public class MciCcBusinessHelpPostInfo {
	private String FContact;
	private String FContent;
	private String FRID;
	private String FSCode;
	/**
	 * An int with no range check, so any value passed to the setter or constructor is stored as it
	 * is.
	 */
	private int FState;
	private String FTitle;
	private String ReRName;

	public String getFContact() {
		return FContact;
	}

	public void setFContact(String fContact) {
		FContact = fContact;
	}

	public MciCcBusinessHelpPostInfo(){
		
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	/**
	 * The argument order follows the field declarations: contact, content, FRID, FSCode, state,
	 * title, ReRName.
	 */
	public MciCcBusinessHelpPostInfo(String fContact, String fContent,
			String fRID, String fSCode, int fState, String fTitle, String reRName) {
		super();
		FContact = fContact;
		FContent = fContent;
		FRID = fRID;
		FSCode = fSCode;
		FState = fState;
		FTitle = fTitle;
		ReRName = reRName;
	}

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String fRID) {
		FRID = fRID;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public int getFState() {
		return FState;
	}

	public void setFState(int fState) {
		FState = fState;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public String getReRName() {
		return ReRName;
	}

	public void setReRName(String reRName) {
		ReRName = reRName;
	}

}
