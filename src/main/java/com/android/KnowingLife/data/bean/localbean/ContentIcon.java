/*
 * Holds three int ids for a menu entry: a string resource, an image resource and the entry's own
 * id. The item id is fixed at construction because it has no setter.
 */
package com.android.KnowingLife.data.bean.localbean;

/**
 * 菜单项：文字资源、图标资源和菜单项 id
 */
public class ContentIcon {
	private int stringID;
	private int sourceID;
	private int itemID;

	public ContentIcon() {
	}

	public ContentIcon(int stringID, int sourceID, int itemID) {
		this.stringID = stringID;
		this.sourceID = sourceID;
		this.itemID = itemID;
	}

	public int getStringID() {
		return stringID;
	}

	public void setStringID(int stringID) {
		this.stringID = stringID;
	}

	public int getSourceID() {
		return sourceID;
	}

	public void setSourceID(int sourceID) {
		this.sourceID = sourceID;
	}

	public int getItemID() {
		return itemID;
	}
}
