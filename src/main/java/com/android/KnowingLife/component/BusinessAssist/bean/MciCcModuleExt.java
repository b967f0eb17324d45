/*
 * Holds nine private fields of one record, reached only through getter/setter pairs, plus a
 * toString that prints all nine. FGroupTag and FOrder are boxed Integers, so unlike the int FType
 * they can be null.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

public class MciCcModuleExt {
	
	private boolean FEnabled;
	
	/**
	 * Nullable. A caller that assigns getFGroupTag() to an int unboxes it and throws
	 * NullPointerException when no value was set.
	 */
	private Integer FGroupTag;
	
	private String FName;
	
	/**
	 * Also a nullable Integer, so the same unboxing rule as FGroupTag applies.
	 */
	private Integer FOrder;
	
	private String FSummer;
	
	private int FType;
	
	private String FUpCMID;
	
	private String Id;
	
	private String LASTMODIFYTIME;

	public boolean isFEnabled() {
		return FEnabled;
	}

	public void setFEnabled(boolean fEnabled) {
		FEnabled = fEnabled;
	}

	public Integer getFGroupTag() {
		return FGroupTag;
	}

	public void setFGroupTag(Integer fGroupTag) {
		FGroupTag = fGroupTag;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public Integer getFOrder() {
		return FOrder;
	}

	public void setFOrder(Integer fOrder) {
		FOrder = fOrder;
	}

	public String getFSummer() {
		return FSummer;
	}

	public void setFSummer(String fSummer) {
		FSummer = fSummer;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}

	public String getFUpCMID() {
		return FUpCMID;
	}

	public void setFUpCMID(String fUpCMID) {
		FUpCMID = fUpCMID;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getLASTMODIFYTIME() {
		return LASTMODIFYTIME;
	}

	public void setLASTMODIFYTIME(String lASTMODIFYTIME) {
		LASTMODIFYTIME = lASTMODIFYTIME;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order, for example "MciCcModuleExt [FEnabled=true,
		// FGroupTag=null, ...]", with unset object fields shown as null.
		return "MciCcModuleExt [FEnabled=" + FEnabled + ", FGroupTag="
				+ FGroupTag + ", FName=" + FName + ", FOrder=" + FOrder
				+ ", FSummer=" + FSummer + ", FType=" + FType + ", FUpCMID="
				+ FUpCMID + ", Id=" + Id + ", LASTMODIFYTIME=" + LASTMODIFYTIME
				+ "]";
	}

	public MciCcModuleExt(boolean fEnabled, Integer fGroupTag, String fName,
			Integer fOrder, String fSummer, int fType, String fUpCMID,
			String id, String lASTMODIFYTIME) {
		super();
		FEnabled = fEnabled;
		FGroupTag = fGroupTag;
		FName = fName;
		FOrder = fOrder;
		FSummer = fSummer;
		FType = fType;
		FUpCMID = fUpCMID;
		Id = id;
		LASTMODIFYTIME = lASTMODIFYTIME;
	}

	/**
	 * Leaves FEnabled false, FType 0 and every object field, both Integers included, null.
	 */
	public MciCcModuleExt() {
		super();
	}
	
	
}
