/*
 * Keeps the InputConnection the system last created for this field, and setEmojiText builds the
 * image span through EmoticonUtil at the field's current text size.
 */
package com.android.KnowingLife.thirdpart.ccp;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 可插入表情图片的输入框，文字里仍保存表情代码
 */
public class CCPEditText extends EditText {

	private InputConnection mInputConnection;

	public CCPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		mInputConnection = super.onCreateInputConnection(outAttrs);
		return mInputConnection;
	}

	public InputConnection getInputConnection() {
		if (mInputConnection == null) {
			// If the keyboard has not asked for a connection yet, one is created here with a blank
			// EditorInfo, and the override above stores it.
			onCreateInputConnection(new EditorInfo());
		}
		return mInputConnection;
	}

	/**
	 * 在光标处插入表情
	 */
	public void setEmojiText(String emojiName) {
		CharSequence emoji = EmoticonUtil.emoji2CharSequence(getContext(), emojiName, (int) getTextSize());
		Editable text = getText();
		int start = getSelectionStart();
		int end = getSelectionEnd();
		// A start of -1 means there is no cursor, so the emoji goes at the end; otherwise min and
		// max handle a backwards selection, so start 5 and end 2 replace characters 2 to 5.
		if (start < 0) {
			text.append(emoji);
		} else {
			text.replace(Math.min(start, end), Math.max(start, end), emoji);
		}
	}
}
