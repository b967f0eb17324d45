/*
 * Describes one business circle for the list: join flag, logo URL, member count, name, remark
 * count, summary and Id. Business_Main_List_Adapter reads every field except Id to fill a row.
 * Only the all-fields constructor is declared, so the class has no no-argument constructor.
 */
package com.android.KnowingLife.component.BusinessAssist.business.bean;

import java.io.Serializable;

/**
 * 商圈，获取商圈列表
 */
public class MciCcBusinessList implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Chooses the attention icon in the list row: true shows icon_attention and false shows
	 * icon_attention_n.
	 */
	private boolean FIsJoin;
	/**
	 * Passed straight to the image loader. A null or empty value shows the default shb_icon01
	 * image.
	 */
	private String FLogUrl;
	private int FMemberCount;
	/**
	 * The adapter parses this as HTML after highlighting, so any markup in the name is rendered.
	 */
	private String FName;
	private int FRemarkCount;
	/**
	 * The adapter shows this as the row's content text.
	 */
	private String FSummery;
	private String Id;

	public boolean isFIsJoin() {
		return FIsJoin;
	}

	public void setFIsJoin(boolean fIsJoin) {
		FIsJoin = fIsJoin;
	}

	public String getFLogUrl() {
		return FLogUrl;
	}

	public MciCcBusinessList(boolean fIsJoin, String fLogUrl, int fMemberCount,
			String fName, int fRemarkCount, String fSummery, String id) {
		super();
		FIsJoin = fIsJoin;
		FLogUrl = fLogUrl;
		FMemberCount = fMemberCount;
		FName = fName;
		FRemarkCount = fRemarkCount;
		FSummery = fSummery;
		Id = id;
	}

	public void setFLogUrl(String fLogUrl) {
		FLogUrl = fLogUrl;
	}

	public int getFMemberCount() {
		return FMemberCount;
	}

	public void setFMemberCount(int fMemberCount) {
		FMemberCount = fMemberCount;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}

	public String getFSummery() {
		return FSummery;
	}

	public void setFSummery(String fSummery) {
		FSummery = fSummery;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

}
