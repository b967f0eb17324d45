package com.android.KnowingLife.component.BusinessAssist.finance.bean;

import java.io.Serializable;

//The finace base bean
public class FinanceListBase implements Serializable{
	/**
	 * Serializable base for fields common to finance entries; FinanceCompanyDetails extends it.
	 */
	private String FAddress;			// Address
	
	/**
	 * FinanceAdList keeps its own FSummary, because it does not extend this class.
	 */
	private String FSummary;			// Summary
	
	private String FTitle;			// Title

	private String ReRName;
	
	//Get the properties -》FAddress
	public String getFAddress() {
		return FAddress;
	}

	//Set the properties -》FAddress
	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}

	//Get the properties -》FSummary
	public String getFSummary() {
		return FSummary;
	}

	//Set the properties -》FSummary
	public void setFSummary(String fSummary) {
		FSummary = fSummary;
	}

	//Get the properties -》FTitle
	public String getFTitle() {
		return FTitle;
	}

	//Set the properties -》FTitle
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	//Get the properties -》ReRName
	public String getReRName() {
		return ReRName;
	}

	//Set the properties -》ReRName
	public void setReRName(String reRName) {
		ReRName = reRName;
	}

}
