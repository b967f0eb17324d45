package com.android.KnowingLife.component.BusinessAssist.finance.bean;

import java.io.Serializable;

//finance ad bean
public class FinanceAdList implements Serializable {

	/**
	 * Ad item shown in the pager; getId is sent as the "id" extra to the company detail screen.
	 */
	private String FImageUrl; // Img Url
	
	private String FSummary; // Summary
	
	private String Id; // Id
	
	//Get the properties -》FImageUrl
	public String getFImageUrl() {
		return FImageUrl;
	}

	//Set the properties -》FImageUrl
	public void setFImageUrl(String fImageUrl) {
		FImageUrl = fImageUrl;
	}

	//Get the properties -》FSummary
	public String getFSummary() {
		return FSummary;
	}

	//Set the properties -》FSummary
	public void setFSummary(String fSummary) {
		FSummary = fSummary;
	}

	//Get the properties -》Id
	public String getId() {
		return Id;
	}

	//Set the properties -》Id
	public void setId(String id) {
		Id = id;
	}

}
