/*
 * Holds twelve private fields of one record, ten strings plus the ints FState and FType, reached
 * only through getter/setter pairs. MciCcSupplyInfo extends it and fills these fields through the
 * twelve-argument constructor, since it cannot touch them directly.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

public class MciCcSupplyPostInfo {
	
	


	public String getFContact() {
		return FContact;
	}

	public void setFContact(String fContact) {
		FContact = fContact;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public String getFDDID() {
		return FDDID;
	}

	public void setFDDID(String fDDID) {
		FDDID = fDDID;
	}

	public String getFNumberunit() {
		return FNumberunit;
	}

	public void setFNumberunit(String fNumberunit) {
		FNumberunit = fNumberunit;
	}

	public String getFPrice() {
		return FPrice;
	}

	public void setFPrice(String fPrice) {
		FPrice = fPrice;
	}

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String fRID) {
		FRID = fRID;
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

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}

	public String getFValidTime() {
		return FValidTime;
	}

	public void setFValidTime(String fValidTime) {
		FValidTime = fValidTime;
	}

	public String getReDName() {
		return ReDName;
	}

	public void setReDName(String reDName) {
		ReDName = reDName;
	}

	public String getReRName() {
		return ReRName;
	}

	public void setReRName(String reRName) {
		ReRName = reRName;
	}

	private String FContact;
	private String FContent;
	private String FDDID;
	private String FNumberunit;
	/**
	 * Kept as a String, like FNumberunit. Whatever text is set is stored unparsed, and no
	 * arithmetic or format check happens here.
	 */
	private String FPrice	;
	private String FRID;
	private int FState;
	private String FTitle;
	private int FType;
	private String FValidTime;
	private String ReDName		;
	private String ReRName;
	

	
	/**
	 * Assigns each argument to the field in the same position. Both MciCcSupplyInfo constructors
	 * forward their first twelve arguments here in this order.
	 */
	public MciCcSupplyPostInfo(String fContact, String fContent, String fDDID, String fNumberunit, String fPrice, String fRID, int fState, String fTitle, int fType, String fValidTime, String reDName, String reRName) {
		super();
		FContact = fContact;
		FContent = fContent;
		FDDID = fDDID;
		FNumberunit = fNumberunit;
		FPrice = fPrice;
		FRID = fRID;
		FState = fState;
		FTitle = fTitle;
		FType = fType;
		FValidTime = fValidTime;
		ReDName = reDName;
		ReRName = reRName;
	}

	
	
	/**
	 * Leaves the ten strings null and FState and FType 0.
	 */
	public MciCcSupplyPostInfo() {
		super();
	}
}
