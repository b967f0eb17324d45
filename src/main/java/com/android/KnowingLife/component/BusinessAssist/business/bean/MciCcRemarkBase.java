/*
 * Holds one remark on a help post: its text, time, author id and author name. MciCcBusinessHelp
 * keeps the latest one.
 */
package com.android.KnowingLife.component.BusinessAssist.business.bean;

import java.io.Serializable;

/**
 * 商圈岗位求助评论信息实体 
 * 
 */
public class MciCcRemarkBase implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * May contain {:id:} emoji markers, which the help list adapter rewrites before display.
	 */
	private String FContent;
	private String FTime;
	/**
	 * A long here, while MciCcBasic stores its FUID as an int.
	 */
	private long FUID;
	private String FUName;

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String fTime) {
		FTime = fTime;
	}

	public long getFUID() {
		return FUID;
	}

	/**
	 * The only constructor declared, so every instance needs all four values.
	 */
	public MciCcRemarkBase(String fContent, String fTime, long fUID,
			String fUName) {
		super();
		FContent = fContent;
		FTime = fTime;
		FUID = fUID;
		FUName = fUName;
	}

	public void setFUID(long fUID) {
		FUID = fUID;
	}

	public String getFUName() {
		return FUName;
	}

	public void setFUName(String fUName) {
		FUName = fUName;
	}

}
