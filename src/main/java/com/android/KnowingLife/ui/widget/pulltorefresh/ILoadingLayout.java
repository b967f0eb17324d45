package com.android.KnowingLife.ui.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Text, icon and font of a pull-to-refresh loading header or footer, with one label for each
 * stage.
 */
public interface ILoadingLayout {
	/**
	 * set pull label
	 * 
	 */
	public void setPullLabel(CharSequence pullLabel);
	
	/**
	 * set refreshing label
	 * 
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
	
	/**
	 * set release to refresh label
	 * 
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	/**
	 * 设置更新标记
	 *
	 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * set loading drawable
	 *
	 */
	public void setLoadingDrawable(Drawable drawable);
	
	/**
	 * set text type face
	 *
	 */
	public void setTextTypeface(Typeface tf);

}
