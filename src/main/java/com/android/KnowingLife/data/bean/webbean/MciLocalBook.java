/*
 * Represents one local book entry with company, name and post plus a list of detail items, created
 * either empty or from all four values at once.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

public class MciLocalBook {
	private String FCompany;
	private String FName;
	private String FPost;
	private List<MciLocalBookDetail> LDetails;
	public MciLocalBook() {
	}
	/**
	 * Stores the list reference as given, so later changes to it by the caller show in this
	 * object; null arguments stay null.
	 */
	public MciLocalBook(String fCompany, String fName, String fPost,
			List<MciLocalBookDetail> lDetails) {
		super();
		FCompany = fCompany;
		FName = fName;
		FPost = fPost;
		LDetails = lDetails;
	}
	public String getFCompany() {
		return FCompany;
	}
	public void setFCompany(String fCompany) {
		FCompany = fCompany;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFPost() {
		return FPost;
	}
	public void setFPost(String fPost) {
		FPost = fPost;
	}


	public List<MciLocalBookDetail> getLDetails() {
		return LDetails;
	}
	public void setLDetails(List<MciLocalBookDetail> lDetails) {
		LDetails = lDetails;
	}
}
