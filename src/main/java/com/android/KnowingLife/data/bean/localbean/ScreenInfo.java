/*
 * Reads the display height in pixels once, when constructed from an activity, and returns that
 * stored value afterwards, so later rotation does not change it.
 */
package com.android.KnowingLife.data.bean.localbean;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕分辨率信息
 */
public class ScreenInfo {

	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
