package com.android.KnowingLife.component.BusinessAssist.finance.bean;

import java.util.List;

//finance compnay bean (extend from finance base)
public class FinanceCompanyDetails extends FinanceListBase{
	
	/**
	 * Company detail bean that adds these fields to the address, summary, title and ReRName it
	 * inherits; it is the content type of the detail task.
	 */
	private String FContact;			// Contact

	private String FContent;			// Detial Introduction

	private String FDDName;

	private String FVision;
	
	/**
	 * Null until set; getImages returns this same list, so changes made by callers show up in the
	 * bean.
	 */
	private List<FinanceCompanyImage> Images;     //image

	//Get the properties -》FContact
	public String getFContact() {
		return FContact;
	}

	//Set the properties -》FContact
	public void setFContact(String fContact) {
		FContact = fContact;
	}

	//Get the properties -》FContent
	public String getFContent() {
		return FContent;
	}

	//Set the properties -》FContent
	public void setFContent(String fContent) {
		FContent = fContent;
	}

	//Get the properties -》FDDName
	public String getFDDName() {
		return FDDName;
	}

	//Set the properties -》FDDName
	public void setFDDName(String fDDName) {
		FDDName = fDDName;
	}

	//Get the properties -》FVision
	public String getFVision() {
		return FVision;
	}

	//Set the properties -》FVision
	public void setFVision(String fVision) {
		FVision = fVision;
	}
	
	//Get the properties -》Images
	public List<FinanceCompanyImage> getImages() {
		return Images;
	}
	
	//Set the properties -》Images
	public void setImages(List<FinanceCompanyImage> images) {
		Images = images;
	}
	

}
