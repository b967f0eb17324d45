/*
 * A linear layout holding a single EmojiGrid, created hidden and filling the panel's width.
 * swicthToPanel shows the grid only for the name "emoji" and hides it for any other name, and
 * setPanelGone hides it.
 */
package com.android.KnowingLife.thirdpart.ccp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 输入栏下方的面板，目前只有表情面板
 */
public class AppPanel extends LinearLayout {

	public static final String APP_PANEL_NAME_DEFAULT = "emoji";

	private EmojiGrid mEmojiGrid;

	public AppPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEmojiGrid = new EmojiGrid(context);
		mEmojiGrid.setVisibility(GONE);
		addView(mEmojiGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnEmojiItemClickListener(EmojiGrid.OnEmojiItemClickListener listener) {
		mEmojiGrid.setOnEmojiItemClickListener(listener);
	}

	public boolean isPanelVisible() {
		// Counts as visible only when both the panel itself and its grid are shown, so hiding
		// either one is enough to make this false.
		return getVisibility() == VISIBLE && mEmojiGrid.getVisibility() == VISIBLE;
	}

	public void setPanelGone() {
		mEmojiGrid.setVisibility(GONE);
	}

	public void swicthToPanel(String panelName) {
		mEmojiGrid.setVisibility(APP_PANEL_NAME_DEFAULT.equals(panelName) ? VISIBLE : GONE);
	}
}
