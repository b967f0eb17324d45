/*
 * Activity notice data on top of the text notice type: time, address, sign-up state and count,
 * plus a list of sign-up items. Each item is a serializable pair of id and name. Only the item
 * list can be read here.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * 活动信息（类型 5）：报名项目 LActiveItems，当前用户是否已报名
 */
public class MciMediaNoticeActive extends MciMediaNoticeText {

	private String FActiveTime;
	private String FAddress;
	private boolean FIsSigned;
	private int FSignCount;
	private List<Item> LActiveItems;
	public List<Item> getLActiveItems() {
		return LActiveItems;
	}
	public static class Item implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String FNIID;
		private String FName;
		public String getFNIID() {
			return FNIID;
		}
		public String getFName() {
			return FName;
		}
	}
}
