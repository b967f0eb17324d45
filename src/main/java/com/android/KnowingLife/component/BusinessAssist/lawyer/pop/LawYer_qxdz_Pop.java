/*
 * Shows an animated popup made from the lawyer_qxdz_animation layout, placed under or over an
 * anchor view. Construction comes in two steps: findView inflates the content and starts R.anim.nn
 * on qx_tv_one, and then initPopupWindow wraps that content in a PopupWindow sized to fit it. Both
 * show methods use that single window, and dismiss and onTouch act only while it is visible.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;

/**
 * 动画弹出框
 */
public class LawYer_qxdz_Pop implements OnTouchListener {

	private Activity context;
	private View mainHeaderView;
	private PopupWindow popupWindow;
	private View mainView;
	private Animation animation;

	public LawYer_qxdz_Pop(Activity context) {
		this.context = context;
		findView();
		initPopupWindow();
	}

	private void findView() {
		// The animation runs from construction on the inflated text view; no later call in this
		// class starts it again.
		animation = AnimationUtils.loadAnimation(context, R.anim.nn);
		mainView = LayoutInflater.from(context).inflate(
				R.layout.lawyer_qxdz_animation, null);
		TextView one = (TextView) mainView.findViewById(R.id.qx_tv_one);
		one.startAnimation(animation);
	}

	private void initPopupWindow() {
		mainHeaderView = (View) context.findViewById(R.id.header);
		// The window is sized by its content. A transparent ColorDrawable, together with focusable
		// and outside-touchable, lets a touch outside the window close it.
		popupWindow = new PopupWindow(mainView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00000000")));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setOffset(int x, int y) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// A touch outside the window closes it and returns true; every other action returns false
		// and is left to normal handling.
		if (action == MotionEvent.ACTION_OUTSIDE) {
			this.dismiss();
			return true;
		}
		return false;
	}

	public void show(View anchor, boolean onBottom) {
		int temYPoint = 0;
		// The content has to be measured, unconstrained, before its width and height can be read
		// for the offsets below.
		mainView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// With onBottom false the y offset becomes minus content height plus anchor height, e.g.
		// 60 and 50 give -110, which lifts the popup to sit directly above the anchor.
		if (!onBottom) {
			// 显示在锚点上方
			temYPoint = -(mainView.getMeasuredHeight() + anchor.getHeight());
		}
		Log.i("Lc_CurrentGDPopupWindow", "temYPoint=" + temYPoint);
		// Negating half the width difference centres the popup: content 240 and anchor 120 give
		// xPoint 60 and an x offset of -60.
		int xPoint = ((mainView.getMeasuredWidth() - anchor.getWidth()) / 2);
		popupWindow.showAsDropDown(anchor, -(xPoint), temYPoint);
	}

	public void show(View parent) {
		// The window is shown only if it is not already visible; the -20 offset moves it up
		// slightly over the anchor.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent, 0, -20);
		}

	}
}
