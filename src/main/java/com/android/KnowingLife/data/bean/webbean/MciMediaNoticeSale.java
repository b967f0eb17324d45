/*
 * Shopping notice detail: the common notice fields from the parent, plus a goods list that stays
 * null if never filled.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * 微购物信息（类型 6）：商品 LSaleItems
 */
public class MciMediaNoticeSale extends MciMediaNoticeText {

	private List<MciMediaNoticeSaleItem> LSaleItems;
	public List<MciMediaNoticeSaleItem> getLSaleItems() {
		return LSaleItems;
	}
}
