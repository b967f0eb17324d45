/*
 * setParam rebuilds the row from scratch, adding crown, sun, moon and star icons in that order,
 * each with the same right margin. A count of zero or less adds no icons of that kind, so
 * setParam(0, 1, 2, 3) shows six icons.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.sht.R;

/**
 * 用户等级：依次显示皇冠、太阳、月亮、星星图标，每种的个数即等级中的个数。
 */
public class GradeView extends LinearLayout {

	public GradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setParam(int crownCount, int sunCount, int moonCount, int starCount) {
		// Without clearing first, each call would append to the icons left by the previous one.
		removeAllViews();
		addIcons(R.drawable.ui_grade_crown, crownCount);
		addIcons(R.drawable.ui_grade_sun, sunCount);
		addIcons(R.drawable.ui_grade_moon, moonCount);
		addIcons(R.drawable.ui_grade_star, starCount);
	}

	private void addIcons(int resId, int count) {
		int margin = getResources().getDimensionPixelSize(R.dimen.ui_grade_icon_margin);
		for (int i = 0; i < count; i++) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(resId);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = margin;
			addView(icon, lp);
		}
	}
}
