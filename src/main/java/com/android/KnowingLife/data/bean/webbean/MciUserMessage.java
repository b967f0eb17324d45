/*
 * Mutable message record with id, title, content, sender, send time as text, and type; every field
 * except the type has a setter.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * A message to the user; FType 1 personal, 2 system, 3 organisation.
 */
public class MciUserMessage {

	private String FID;
	private String FTitle;
	private String FContent;
	private String FSender;
	private String FSendTime;
	/**
	 * The type cannot be changed here. It stays 0 if not filled, and 0 is none of the documented
	 * kinds.
	 */
	private int FType;

	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public String getFSender() {
		return FSender;
	}
	public void setFSender(String fSender) {
		FSender = fSender;
	}
	public String getFSendTime() {
		return FSendTime;
	}
	public void setFSendTime(String fSendTime) {
		FSendTime = fSendTime;
	}
	public int getFType() {
		return FType;
	}
}
