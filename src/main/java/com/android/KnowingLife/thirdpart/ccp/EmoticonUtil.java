/*
 * Keeps two parallel static lists, filled once from two string arrays: the drawable resource id of
 * each emoji and its bracketed code. emoji2CharSequence loads them if needed and lays an image
 * span over every occurrence of every code, so the characters stay the same and only their display
 * changes.
 */
package com.android.KnowingLife.thirdpart.ccp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.program.KLApplication;

import java.util.ArrayList;

/**
 * 表情表：arr_emoji 的图片与 arr_emoji_text 的文字一一对应，文字以"[文字]"的形式出现在输入里。
 */
public class EmoticonUtil {

	/** 表情图片的资源 id */
	static ArrayList<Integer> emojiIds = new ArrayList<Integer>();
	/** 表情代码，如 "[微笑]" */
	static ArrayList<String> emojiTexts = new ArrayList<String>();

	public static void initEmoji() {
		// If arr_emoji has no entries the lists stay empty, and each call reads the arrays again.
		if (!emojiIds.isEmpty()) {
			return;
		}
		Context context = KLApplication.getInstance();
		Resources res = context.getResources();
		String[] names = res.getStringArray(R.array.arr_emoji);
		String[] texts = res.getStringArray(R.array.arr_emoji_text);
		for (int i = 0; i < names.length; i++) {
			emojiIds.add(res.getIdentifier(names[i], "drawable", context.getPackageName()));
			// texts is read at the indexes of names, so arr_emoji_text needs at least as many
			// entries as arr_emoji.
			emojiTexts.add("[" + texts[i] + "]");
		}
	}

	/**
	 * 把文字里的每个表情代码换成 size 像素见方的表情图片
	 */
	static CharSequence emoji2CharSequence(Context context, String text, int size) {
		initEmoji();
		SpannableString span = new SpannableString(text);
		for (int i = 0; i < emojiTexts.size(); i++) {
			String code = emojiTexts.get(i);
			int start = text.indexOf(code);
			while (start >= 0) {
				// Each match gets its own drawable with its own size by size bounds.
				Drawable drawable = context.getResources().getDrawable(emojiIds.get(i));
				drawable.setBounds(0, 0, size, size);
				span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start,
						start + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The next search starts after the end of this match, so in "a[X][X]" the
				// 3-character code "[X]" matches at 1 and then at 4.
				start = text.indexOf(code, start + code.length());
			}
		}
		return span;
	}
}
