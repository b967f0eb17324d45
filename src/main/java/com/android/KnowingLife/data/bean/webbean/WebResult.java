package com.android.KnowingLife.data.bean.webbean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the SOAP web service path (WebService), same JSON keys as MciResult.
 * resultFlag: 0 成功, 1 网络错误, 2 登陆错误, 3 数据接口访问错误.
 */
public class WebResult<R> {

	@SerializedName("ZIP")
	private boolean zip;
	@SerializedName("Success")
	private boolean success;
	@SerializedName("MSG")
	private String msg;
	@SerializedName("Content")
	private R content;
	private int resultFlag;

	public void setResultFlag(int resultFlag) {
		this.resultFlag = resultFlag;
	}
	public R getContent() {
		return content;
	}
	/**
	 * Takes the parsed content as an Object; it must be of the type R stands for.
	 */
	@SuppressWarnings("unchecked")
	public void setContent(Object content) {
		this.content = (R) content;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public boolean isZip() {
		return zip;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
