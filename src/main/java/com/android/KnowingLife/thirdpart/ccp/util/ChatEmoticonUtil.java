/*
 * Delegates to EmoticonUtil.initEmoji, so the chat and comment screens fill and share one emoji
 * table.
 */
package com.android.KnowingLife.thirdpart.ccp.util;

import com.android.KnowingLife.thirdpart.ccp.EmoticonUtil;

/**
 * 聊天界面的表情表，与评论栏共用同一份
 */
public class ChatEmoticonUtil {

	public static void initEmoji() {
		EmoticonUtil.initEmoji();
	}
}
