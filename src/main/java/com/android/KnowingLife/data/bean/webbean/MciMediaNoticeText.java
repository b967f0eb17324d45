/*
 * Common detail of a notice: notice and site ids, publisher, remark and vote counts, links, and
 * flags for collecting, sharing, remarking and receipts. Subclasses add type-specific parts such
 * as vote options, survey questions or goods on top of these shared fields.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 信息详情（GetNoticeBody，类型 1 通知、2 新闻）；其余类型的详情都是它的子类
 */
public class MciMediaNoticeText extends MciMediaNoticeBody {

	private String FNID;
	private String FSCode;
	private String FSName;
	private String FPubTime;
	private int FPubUID;
	private int FRemarkCount;
	/**
	 * Of the flags, only the collect state has a setter, so it is the one flag callers can flip
	 * locally; the others stay as received.
	 */
	private boolean FIsCollect;
	private boolean FIsAllowShare;
	private boolean FIsAllowRemark;
	private boolean FIsNeedReceipt;
	private boolean FIsReceipted;
	private int FUpCount;
	private int FDownCount;
	private String FOutUrl;
	private String FVideoUrl;
	public String getFNID() {
		return FNID;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}
	public String getFSName() {
		return FSName;
	}
	public void setFSName(String FSName) {
		this.FSName = FSName;
	}
	public String getFPubTime() {
		return FPubTime;
	}
	public void setFPubTime(String FPubTime) {
		this.FPubTime = FPubTime;
	}
	public int getFPubUID() {
		return FPubUID;
	}
	public int getFRemarkCount() {
		return FRemarkCount;
	}
	public boolean isFIsCollect() {
		return FIsCollect;
	}
	public void setFIsCollect(boolean FIsCollect) {
		this.FIsCollect = FIsCollect;
	}
	public boolean isFIsAllowShare() {
		return FIsAllowShare;
	}
	public boolean isFIsAllowRemark() {
		return FIsAllowRemark;
	}
}
