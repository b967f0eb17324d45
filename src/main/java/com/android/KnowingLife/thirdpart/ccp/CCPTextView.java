/*
 * A TextView whose setEmojiText shows emoji codes as images sized to its current text size.
 */
package com.android.KnowingLife.thirdpart.ccp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 把表情代码显示为表情图片的文本框
 */
public class CCPTextView extends TextView {

	public CCPTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiText(String text) {
		// Null or empty text is set as it is, without building a span.
		if (TextUtils.isEmpty(text)) {
			setText(text);
			return;
		}
		setText(EmoticonUtil.emoji2CharSequence(getContext(), text, (int) getTextSize()));
	}
}
