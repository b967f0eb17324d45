/*
 * Passes the activity to IMConvAdapter and adds nothing, so every row behaviour comes from that
 * class.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.app.Activity;

import com.android.KnowingLife.component.Status.IMConvAdapter;

/**
 * 消息页的会话列表（与动态页的聊天列表同样的行）
 */
public class MessageGroupAdapter extends IMConvAdapter {

	public MessageGroupAdapter(Activity context) {
		super(context);
	}
}
