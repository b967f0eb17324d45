/*
 * Holds one flat record of twelve fields (flags, counts, time strings, share link, title and id),
 * with no base class and no behaviour beyond accessors. Id is the only public field, so callers
 * may set it either directly or via setId. The other fields are private and reached only through
 * getter/setter pairs.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

public class MciCcSupplyList {

	/**
	 * Starts false and changes only through the constructor or setFIsAttention.
	 */
	private boolean FIsAttention;
	/**
	 * An int code separate from FState; the two are set independently and nothing here checks
	 * their values.
	 */
	private int FType;// 状态（供应、求购等）
	private String ReRName;// 标签（品牌、规格）
	private int FAttentionCount;
	private boolean FIsRecommend;
	private String LASTMODIFYTIME;

	public String getLASTMODIFYTIME() {
		return LASTMODIFYTIME;
	}

	public void setLASTMODIFYTIME(String lASTMODIFYTIME) {
		LASTMODIFYTIME = lASTMODIFYTIME;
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

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	private int FPraiseCount;// 点赞数量
	private String FPubTime;// 发布时间
	private String FShareUrl;// 分享链接
	private int FState;// 状态（已发布。已审核）
	private String FTitle;// 信息标题
	public String Id;

	public boolean isFIsAttention() {
		return FIsAttention;
	}

	public void setFIsAttention(boolean fIsAttention) {
		FIsAttention = fIsAttention;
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

	/**
	 * Leaves the counts, FType and FState 0, both flags false and every string null.
	 */
	public MciCcSupplyList() {
		super();
	}

	/**
	 * The argument order differs from the field declaration order: flags, type and tag come first,
	 * then counts, time, link, state and title, with id last. Several neighbouring parameters
	 * share a type, so a misplaced argument compiles without error.
	 */
	public MciCcSupplyList(boolean fIsAttention, int fType, String reRName, int fAttentionCount, boolean fIsRecommend, String lASTMODIFYTIME, int fPraiseCount, String fPubTime, String fShareUrl, int fState, String fTitle, String id) {
		super();
		FIsAttention = fIsAttention;
		FType = fType;
		ReRName = reRName;
		FAttentionCount = fAttentionCount;
		FIsRecommend = fIsRecommend;
		LASTMODIFYTIME = lASTMODIFYTIME;
		FPraiseCount = fPraiseCount;
		FPubTime = fPubTime;
		FShareUrl = fShareUrl;
		FState = fState;
		FTitle = fTitle;
		Id = id;
	}

}
