/*
 * A plain LinearLayout with only the inflation constructor, so it is meant to be created from a
 * layout.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 评论输入区域（评论列表页只声明了它，输入栏由页面自己的控件组成）
 */
public class AddNoticeCommentView extends LinearLayout {

	public AddNoticeCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
