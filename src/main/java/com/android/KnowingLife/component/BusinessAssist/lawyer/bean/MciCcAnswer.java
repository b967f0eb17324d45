/*
 * Holds one answer to a question: its text, an accepted flag, a java.sql.Date time, an int type
 * and a user name, built empty or all at once and read and written through getters and setters.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.bean;

import java.sql.Date;

public class MciCcAnswer {
	private String  FContent;
	private boolean  FIsAccept;
	private Date   FTime;
	private int	 FType;
	private String FUName;
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public MciCcAnswer() {
		}
	public boolean isFIsAccept() {
		return FIsAccept;
	}
	/**
	 * Each argument is stored in the field of the same name, in the order given.
	 */
	public MciCcAnswer(String fContent, boolean fIsAccept, Date fTime,
			int fType, String fUName) {
		super();
		FContent = fContent;
		FIsAccept = fIsAccept;
		FTime = fTime;
		FType = fType;
		FUName = fUName;
	}
	public void setFIsAccept(boolean fIsAccept) {
		FIsAccept = fIsAccept;
	}
	public Date getFTime() {
		return FTime;
	}
	public void setFTime(Date fTime) {
		FTime = fTime;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int fType) {
		FType = fType;
	}
	public String getFUName() {
		return FUName;
	}
	public void setFUName(String fUName) {
		FUName = fUName;
	}
	
	

}
