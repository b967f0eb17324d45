/*
 * Holds one record of five private fields, reached only through getter/setter pairs: id, a
 * deletion flag, FLogoUrl, a nullable Integer order and FSCode.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

public class MciCcRecommend {
	
	
	/**
	 * Leaves FIsDeleted false and the other four fields, FOrder included, null.
	 */
	public MciCcRecommend() {
		super();
	}

	/**
	 * Assigns each argument to the field in the same position. this.id is needed because the
	 * parameter shadows the lowercase field.
	 */
	public MciCcRecommend(String id, boolean fIsDeleted, String fLogoUrl, Integer fOrder, String fSCode) {
		super();
		this.id = id;
		FIsDeleted = fIsDeleted;
		FLogoUrl = fLogoUrl;
		FOrder = fOrder;
		FSCode = fSCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}

	public String getFLogoUrl() {
		return FLogoUrl;
	}

	public void setFLogoUrl(String fLogoUrl) {
		FLogoUrl = fLogoUrl;
	}

	public Integer getFOrder() {
		return FOrder;
	}

	public void setFOrder(Integer fOrder) {
		FOrder = fOrder;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	private String id;
	
	private boolean FIsDeleted;
	
	private String FLogoUrl;
	
	private Integer FOrder;
	
	private String FSCode;

}
