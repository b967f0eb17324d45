/*
 * Immutable value for one chat message: sender, content, creation date as text and a send state,
 * all set once in the constructor and only read afterwards.
 */
package com.android.KnowingLife.data.bean.localbean;

/**
 * 聊天界面的一条 IM 消息（TBIMMessage 的一行）
 */
public class IMMessageItem {

	private String sender;
	private String content;
	private String createDate;
	/** IM_STATE：-1 发送失败，0 发送中，1 成功 */
	private int state;

	public IMMessageItem(String sender, String content, String createDate, int state) {
		this.sender = sender;
		this.content = content;
		this.createDate = createDate;
		this.state = state;
	}

	public String getSender() {
		return sender;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getState() {
		return state;
	}
}
