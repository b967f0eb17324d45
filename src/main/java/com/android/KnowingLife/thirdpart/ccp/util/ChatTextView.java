/*
 * A CCPTextView under another name, adding no behaviour of its own; it only passes the constructor
 * arguments through.
 */
package com.android.KnowingLife.thirdpart.ccp.util;

import android.content.Context;
import android.util.AttributeSet;

import com.android.KnowingLife.thirdpart.ccp.CCPTextView;

/**
 * 聊天列表里显示最后一条消息（含表情）的文本框
 */
public class ChatTextView extends CCPTextView {

	public ChatTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
