/*
 * One product of a shopping notice; only name and image URL are readable, and the price is kept as
 * text.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * 微购物信息中的商品：名称、图片、价格和购买页地址
 */
public class MciMediaNoticeSaleItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String FName;
	private String FImgUrl;
	private String FPrice;
	private String FUrl;
	public String getFName() {
		return FName;
	}
	public String getFImgUrl() {
		return FImgUrl;
	}
}
