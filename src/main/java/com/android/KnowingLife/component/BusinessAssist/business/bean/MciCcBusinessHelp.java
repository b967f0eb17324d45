/*
 * Extends the base post with the latest remark, an FRName, the poster's name and a remark count,
 * which the help list adapter shows in each row.
 */
package com.android.KnowingLife.component.BusinessAssist.business.bean;

/**
 * 商圈岗位求助信息实体类 继承MciCcBasic
 * 
 * 
 */
public class MciCcBusinessHelp extends MciCcBasic {
	private static final long serialVersionUID = 1L;
	/**
	 * May be null, and the adapter then hides both reply views.
	 */
	private MciCcRemarkBase FLastRemark;
	private String FRName;
	private String FUName;
	private int FRemarkCount;

	public MciCcRemarkBase getFLastRemark() {
		return FLastRemark;
	}

	public void setFLastRemark(MciCcRemarkBase fLastRemark) {
		FLastRemark = fLastRemark;
	}

	public MciCcBusinessHelp(){
		
	}
	/**
	 * Fills only the inherited fields, leaving FLastRemark, FRName and FUName null and
	 * FRemarkCount at 0.
	 */
	public MciCcBusinessHelp(int fAttentionCount, String fContent,
			int fPraiseCount, String fPubTime, String fShareUrl, int fState,
			String fTitle, int fUID, String id, String shName, String fID) {
		super(fAttentionCount, fContent, fPraiseCount, fPubTime, fShareUrl, fState,
				fTitle, fUID, id, shName, fID);
	}

	public String getFRName() {
		return FRName;
	}

	/**
	 * Sets only the fields declared in this class. The inherited ones keep their defaults, so
	 * FTitle and FPubTime stay null until they are set.
	 */
	public MciCcBusinessHelp(MciCcRemarkBase fLastRemark, String fRName, String fUName,
			int fRemarkCount) {
		super();
		FLastRemark = fLastRemark;
		FRName = fRName;
		FUName = fUName;
		FRemarkCount = fRemarkCount;
	}

	public void setFRName(String fRName) {
		FRName = fRName;
	}

	public String getFUName() {
		return FUName;
	}

	public void setFUName(String fUName) {
		FUName = fUName;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}

}
