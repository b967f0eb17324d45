/*
 * Pairs an int id with an image URL as a Serializable bean. MciCcBusinessHelpInfo keeps a list of
 * them.
 */
package com.android.KnowingLife.component.BusinessAssist.business.bean;

import java.io.Serializable;

/**
 * 商圈图片
 * 
 * 
 */
public class MciCcImage implements Serializable{
	private static final long serialVersionUID = 1L;
	private int id;
	private String Url;

	public int getId() {
		return id;
	}
	
	public MciCcImage(){
		
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return Url;
	}

	public MciCcImage(int id, String url) {
		super();
		this.id = id;
		Url = url;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
