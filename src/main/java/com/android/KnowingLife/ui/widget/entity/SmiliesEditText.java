/*
 * Adds nothing to EditText and has only the inflation constructor, so layouts create it.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 发布页的多行正文输入框
 */
public class SmiliesEditText extends EditText {

	public SmiliesEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
