/*
 * Plain record made entirely of strings: a primary key, a company key and name, a person's name
 * and job, several phone numbers, a memo, an order number and three status markers. Most accessors
 * drop the f prefix or rename the field, so getId and setId reach fBPID and getUPhone reaches
 * fUPhone, while the fMemo to fIsDelete group keeps the prefix, as in getfMemo. No method converts
 * or checks a value.
 */
package com.android.KnowingLife.data.bean.localbean;

public class BasePhone {
	public String getfMemo() {
		return fMemo;
	}

	public void setfMemo(String fMemo) {
		this.fMemo = fMemo;
	}

	public String getfCompany() {
		return fCompany;
	}

	public void setfCompany(String fCompany) {
		this.fCompany = fCompany;
	}

	/**
	 * The field and its accessors are all spelled fXUPone, so any new reference must use that same
	 * spelling.
	 */
	public String getfXUPone() {
		return fXUPone;
	}

	public void setfXUPone(String fXUPone) {
		this.fXUPone = fXUPone;
	}

	public String getfXTPhone() {
		return fXTPhone;
	}

	public void setfXTPhone(String fXTPhone) {
		this.fXTPhone = fXTPhone;
	}

	public String getfFlag() {
		return fFlag;
	}

	public void setfFlag(String fFlag) {
		this.fFlag = fFlag;
	}

	public String getfIsDelete() {
		return fIsDelete;
	}

	public void setfIsDelete(String fIsDelete) {
		this.fIsDelete = fIsDelete;
	}

	public String getUPhone() {
		return fUPhone;
	}

	public void setUPhone(String fUPhone) {
		this.fUPhone = fUPhone;
	}

	public String getTPhone() {
		return fTPhone;
	}

	public void setTPhone(String fTPhone) {
		this.fTPhone = fTPhone;
	}

	public String getIsUpdate() {
		return fIsUpdate;
	}

	public void setIsUpdate(String fIsUpdate) {
		this.fIsUpdate = fIsUpdate;
	}

	/**
	 * The id accessors read and write fBPID; the class has no field named id.
	 */
	public String getId() {
		return fBPID;
	}

	public void setId(String fBPID) {
		this.fBPID = fBPID;
	}

	public String getCID() {
		return fCID;
	}

	public void setCID(String fCID) {
		this.fCID = fCID;
	}

	public String getName() {
		return fName;
	}

	public void setName(String fName) {
		this.fName = fName;
	}

	public String getJob() {
		return fJob;
	}

	public void setJob(String fJob) {
		this.fJob = fJob;
	}

	public String getOPhone() {
		return fOPhone;
	}

	public void setOPhone(String fOPhone) {
		this.fOPhone = fOPhone;
	}

	public String getHPhone() {
		return fHPhone;
	}

	public void setHPhone(String fHPhone) {
		this.fHPhone = fHPhone;
	}

	public String getMPhone() {
		return fMPhone;
	}

	public void setMPhone(String fMPhone) {
		this.fMPhone = fMPhone;
	}

	public String getXPhone() {
		return fXPhone;
	}

	public void setXPhone(String fXPhone) {
		this.fXPhone = fXPhone;
	}

	public String getOrderNo() {
		return fOrderNo;
	}

	public void setOrderNo(String fOrderNo) {
		this.fOrderNo = fOrderNo;
	}

	private String fBPID;//作为主键 先用m_BPID 吧
	private String fCID;//公司名称的主键
	private String fName;//名字
	private String fJob;//工作
	private String fOPhone;//办公电话
	private String fHPhone;//家庭电话
	private String fMPhone;//手机电话
	private String fXPhone;//小灵通
	/**
	 * Held as text, so numeric ordering needs parsing; compared as strings, "10" sorts before "9".
	 */
	private String fOrderNo;//排序 暂时不默认是多少
	private String fTPhone;//虚拟手机
	private String fUPhone;//虚拟座机
	private String fXTPhone;//小灵通
	private String fXUPone;//虚拟手机
	private String fCompany;//公司名
	private String fMemo;//备注

	/**
	 * Stored as a String, so the codes in the trailing note must be compared as text with equals,
	 * not as ints.
	 */
	private String fFlag;//预留字段 先设置为与录 -1:删除，0:更新， 1:未修改
	private String fIsDelete;//数据删除标识
	/**
	 * Also a string; null means never set, which matches neither of the two noted codes.
	 */
	private String fIsUpdate;//更新标识（0：不更新 1：更新）
}
