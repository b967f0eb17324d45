/*
 * Holds eleven public fields, each also wrapped by a getter/setter pair, plus a toString that
 * lists all eleven. MciCcProjectBody extends it without overriding toString. A subclass instance
 * therefore prints with the MciCcProjectBodyBase prefix and none of its own fields.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

public class MciCcProjectBodyBase {
	
	
	/**
	 * Leaves all strings and FMoney null and both ints 0. MciCcProjectBody's no-argument
	 * constructor runs it, and so does Java deserialization of that subclass.
	 */
	public MciCcProjectBodyBase() {

	}


	/**
	 * The parameter order matches the field declarations. MciCcProjectBody passes its first eleven
	 * arguments straight through in this order.
	 */
	public MciCcProjectBodyBase(String fContact, String fContent, String fDDID, Double fMoney, String fRID, int fState, String fTitle, int fType, String fValidTime, String reDName, String reRName) {
		super();
		FContact = fContact;
		FContent = fContent;
		FDDID = fDDID;
		FMoney = fMoney;
		FRID = fRID;
		FState = fState;
		FTitle = fTitle;
		FType = fType;
		FValidTime = fValidTime;
		ReDName = reDName;
		ReRName = reRName;
	}


	@Override
	public String toString() {
		// Concatenates each field in declaration order; a null FMoney prints as null rather than a
		// number.
		return "MciCcProjectBodyBase [FContact=" + FContact + ", FContent="
				+ FContent + ", FDDID=" + FDDID + ", FMoney=" + FMoney
				+ ", FRID=" + FRID + ", FState=" + FState + ", FTitle="
				+ FTitle + ", FType=" + FType + ", FValidTime=" + FValidTime
				+ ", ReDName=" + ReDName + ", ReRName=" + ReRName + "]";
	}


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


	public Double getFMoney() {
		return FMoney;
	}


	public void setFMoney(Double fMoney) {
		FMoney = fMoney;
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

	public String FContact;
	public String FContent;
	public String FDDID;
	/**
	 * A boxed Double, so it can be null. Unboxing it into a double while it is unset throws
	 * NullPointerException.
	 */
	public Double FMoney;
	public String FRID;
	public int FState;
	public String FTitle;
	public int FType;
	public String FValidTime;
	public String ReDName;
	public String ReRName;

}
