/*
 * Builds a SpannableString from the text, swaps each bracketed emoji name for an image span sized
 * to the line height, and sets the result as the text.
 */
package com.android.KnowingLife.util.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;

import java.util.Arrays;
import java.util.List;

/**
 * 显示表情的 TextView：文字中的 "[表情文字]"（arr_emoji_text）显示为对应的表情图片（arr_emoji）
 */
public class GifTextView extends TextView {

	public GifTextView(Context context) {
		super(context);
	}

	public GifTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiText(Handler handler, String text) {
		String[] emojis = getResources().getStringArray(R.array.arr_emoji);
		List<String> names = Arrays.asList(getResources().getStringArray(
				R.array.arr_emoji_text));
		int size = getLineHeight();
		SpannableString ss = new SpannableString(text);
		int start = text.indexOf('[');
		while (start >= 0) {
			int end = text.indexOf(']', start);
			if (end < 0) {
				break;
			}
			// The two arrays are parallel: a name's index in arr_emoji_text picks the drawable
			// name at the same index in arr_emoji.
			int index = names.indexOf(text.substring(start + 1, end));
			if (index > -1) {
				int resId = getResources().getIdentifier(emojis[index],
						"drawable", getContext().getPackageName());
				Drawable d = getResources().getDrawable(resId);
				d.setBounds(0, 0, size, size);
				ss.setSpan(new ImageSpan(d), start, end + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = text.indexOf('[', end);
			} else {
				// A failed match resumes at the next '[': in "[[smile]" with smile listed, the
				// name "[smile" fails and the search from index 1 then matches.
				start = text.indexOf('[', start + 1);
			}
		}
		setText(ss);
	}
}
