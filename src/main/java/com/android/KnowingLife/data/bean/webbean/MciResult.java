/*
 * Gson maps each reply key onto these fields through the SerializedName tags, so renaming a Java
 * field leaves the JSON keys unchanged.
 */
package com.android.KnowingLife.data.bean.webbean;

import com.google.gson.annotations.SerializedName;

/**
 * Web服务统一返回结果：{ZIP:bool,Success:bool,MSG:msg,Content:json}
 * With ZIP true, Content is Base64 text of the GZIP'd JSON.
 */
public class MciResult {

	@SerializedName("ZIP")
	private boolean zip;
	@SerializedName("Success")
	private boolean success;
	@SerializedName("MSG")
	private String msg;
	/**
	 * Content is typed Object, so Gson yields a string, map, list, number or boolean, depending on
	 * the JSON; callers must decode it again into the bean they expect.
	 */
	@SerializedName("Content")
	private Object content;

	public boolean getZip() {
		return zip;
	}
	public boolean getSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Object getContent() {
		return content;
	}
	public void setContent(Object content) {
		this.content = content;
	}
}
