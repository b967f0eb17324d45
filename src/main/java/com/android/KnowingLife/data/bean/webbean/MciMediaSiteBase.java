/*
 * Mutable base record of a self-media site (code, name, memo, avatar URL and site type), each with
 * a plain getter and setter. It is Serializable, and the media site subclass inherits that.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * 自媒体站点的基本信息（站点编号、名称、简介、头像、站点类型）
 */
public class MciMediaSiteBase implements Serializable {

	/**
	 * A fixed version id keeps serialized objects readable across builds whose fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String FSCode;
	private String FName;
	private String FMemo;
	private String FHeadURL;
	private int FSiteType;
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String FSCode) {
		this.FSCode = FSCode;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String FName) {
		this.FName = FName;
	}
	public String getFMemo() {
		return FMemo;
	}
	public void setFMemo(String FMemo) {
		this.FMemo = FMemo;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String FHeadURL) {
		this.FHeadURL = FHeadURL;
	}
	public int getFSiteType() {
		return FSiteType;
	}
	public void setFSiteType(int FSiteType) {
		this.FSiteType = FSiteType;
	}
}
