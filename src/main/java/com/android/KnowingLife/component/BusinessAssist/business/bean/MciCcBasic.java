/*
 * Holds the fields shared by business-circle posts as a Serializable bean with getters and
 * setters. It has a no-argument constructor and an all-fields constructor that assigns each
 * argument to the field of the same name. MciCcBusinessHelp extends it, and the help list adapter
 * reads FTitle, FContent and FPubTime from it.
 */
package com.android.KnowingLife.component.BusinessAssist.business.bean;

import java.io.Serializable;

/**
 * 商圈信息基类
 * 
 * 
 */
public class MciCcBasic implements Serializable{
	/**
	 * Set to 1 here and in the subclass. Changing it makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int FAttentionCount;
	private String FContent;
	private int FPraiseCount;
	/**
	 * Kept as text. The help list adapter shows only the part before the first space, so values
	 * need to contain one.
	 */
	private String FPubTime;
	private String FShareUrl;
	private int FState;
	private String FTitle;
	private int FUID;
	private String Id;
	private String shName;
	private String FID;

	public int getFAttentionCount() {
		return FAttentionCount;
	}

	public void setFAttentionCount(int fAttentionCount) {
		FAttentionCount = fAttentionCount;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public int getFPraiseCount() {
		return FPraiseCount;
	}

	public void setFPraiseCount(int fPraiseCount) {
		FPraiseCount = fPraiseCount;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public void setFPubTime(String fPubTime) {
		FPubTime = fPubTime;
	}

	public String getFShareUrl() {
		return FShareUrl;
	}

	public void setFShareUrl(String fShareUrl) {
		FShareUrl = fShareUrl;
	}

	public int getFState() {
		return FState;
	}

	public void setFState(int fState) {
		FState = fState;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public int getFUID() {
		return FUID;
	}

	public void setFUID(int fUID) {
		FUID = fUID;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getShName() {
		return shName;
	}

	public void setShName(String shName) {
		this.shName = shName;
	}

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	/**
	 * Leaves the counts, FState and FUID at 0 and every String null until the setters run.
	 */
	public MciCcBasic(){
		
	}
	/**
	 * The parameter order matches the field declarations, and MciCcBusinessHelp forwards its
	 * arguments in the same order.
	 */
	public MciCcBasic(int fAttentionCount, String fContent, int fPraiseCount,
			String fPubTime, String fShareUrl, int fState, String fTitle,
			int fUID, String id, String shName, String fID) {
		super();
		FAttentionCount = fAttentionCount;
		FContent = fContent;
		FPraiseCount = fPraiseCount;
		FPubTime = fPubTime;
		FShareUrl = fShareUrl;
		FState = fState;
		FTitle = fTitle;
		FUID = fUID;
		Id = id;
		this.shName = shName;
		FID = fID;
	}

}
