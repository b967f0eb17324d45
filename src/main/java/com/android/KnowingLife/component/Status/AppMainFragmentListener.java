/*
 * Callback through which the main screen tells the current page about new messages.
 */
package com.android.KnowingLife.component.Status;

/**
 * 主界面收到新消息（IM 消息、群组通知等广播）时通知当前页面
 */
public interface AppMainFragmentListener {
	void onNewMsg();
}
