/*
 * Describes one ad entry by id, image and outbound URLs, an expiry time held as text, and a
 * deleted flag.
 */
package com.android.KnowingLife.data.bean.webbean;

public class MciFaceAdItem {

	private String FExpTime;
	private String FImgUrl;
	/**
	 * A Boolean wrapper, so it can be null; unboxing a null result of getFIsDeleted into a boolean
	 * throws NullPointerException.
	 */
	private Boolean FIsDeleted;
	private String FNID;
	private String FOutUrl;
	public String getFExpTime() {
		return FExpTime;
	}
	public void setFExpTime(String fExpTime) {
		FExpTime = fExpTime;
	}
	public String getFImgUrl() {
		return FImgUrl;
	}
	public void setFImgUrl(String fImgUrl) {
		FImgUrl = fImgUrl;
	}
	public Boolean getFIsDeleted() {
		return FIsDeleted;
	}
	public void setFIsDeleted(Boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}
	public String getFNID() {
		return FNID;
	}
	public void setFNID(String fNID) {
		FNID = fNID;
	}
	public String getFOutUrl() {
		return FOutUrl;
	}
	public void setFOutUrl(String fOutUrl) {
		FOutUrl = fOutUrl;
	}
	
}
