/*
 * Holds one record's counts, flags, title, share link, time strings and id as plain mutable state
 * with getter/setter pairs and no validation or derived values. Every field is a String, int or
 * boolean, so with Serializable an instance can be written whole by Java serialization.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

import java.io.Serializable;

public class MciCcBasic implements Serializable{
	
	private int FAttentionCount;
	
	private boolean FIsRecommend;
	
	private int FPraiseCount;
	
	private String FPubTime;
	
	private String FShareUrl;
	private String LASTMODIFYTIME;
	
	public String getLASTMODIFYTIME() {
		return LASTMODIFYTIME;
	}

	public void setLASTMODIFYTIME(String lASTMODIFYTIME) {
		LASTMODIFYTIME = lASTMODIFYTIME;
	}

	private int FState;
	
	private String FTitle;
	
	private int FType;
	
	private String ReRName;

	/**
	 * Leaves every field at its Java default: the three ints 0, the recommend flag false and all
	 * five strings null.
	 */
	public MciCcBasic() {
		super();
	}

	/**
	 * Takes its eleven values in field order with id last. Several neighbouring parameters share a
	 * type (fPubTime, fShareUrl and lASTMODIFYTIME, or the ints fState and fType), so a swapped
	 * argument compiles without error.
	 */
	public MciCcBasic(int fAttentionCount, boolean fIsRecommend, int fPraiseCount, String fPubTime, String fShareUrl, String lASTMODIFYTIME, int fState, String fTitle, int fType, String reRName, String id) {
		super();
		FAttentionCount = fAttentionCount;
		FIsRecommend = fIsRecommend;
		FPraiseCount = fPraiseCount;
		FPubTime = fPubTime;
		FShareUrl = fShareUrl;
		LASTMODIFYTIME = lASTMODIFYTIME;
		FState = fState;
		FTitle = fTitle;
		FType = fType;
		ReRName = reRName;
		Id = id;
	}

	public int getFAttentionCount() {
		return FAttentionCount;
	}

	public void setFAttentionCount(int fAttentionCount) {
		FAttentionCount = fAttentionCount;
	}

	public boolean isFIsRecommend() {
		return FIsRecommend;
	}

	public void setFIsRecommend(boolean fIsRecommend) {
		FIsRecommend = fIsRecommend;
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

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}

	public String getReRName() {
		return ReRName;
	}

	public void setReRName(String reRName) {
		ReRName = reRName;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * Public and also wrapped by getId/setId, so callers may assign it directly without the
	 * setter.
	 */
	public String Id;
}
