package com.android.KnowingLife.data.bean.localbean;

import com.android.KnowingLife.ui.widget.entity.WheelView;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮开始滚动时候的回调方法
	 * 
	 * @param wheel
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚轮结束滚动时候的回调方法
	 * 
	 * @param wheel
	 */
	void onScrollingFinished(WheelView wheel);
}
