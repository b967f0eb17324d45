/*
 * Shows an animated popup made from the lawyer_dz_animation layout, placed below or above a given
 * view. The constructor first inflates the content and starts the R.anim.nn animation on its
 * tv_one text view, then wraps that same content in a PopupWindow sized to fit it. Both show
 * methods display this one window, and dismiss and onTouch close it only while it is showing.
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
public class LawYer_dz_Pop implements OnTouchListener {

	private Activity context;
	private View mainHeaderView;
	private PopupWindow popupWindow;
	private View mainView;
	private Animation animation;

	public LawYer_dz_Pop(Activity context) {
		this.context = context;
		findView();
		initPopupWindow();
	}

	private void findView() {
		// The animation is started once, at construction, on the inflated text view; nothing later
		// in this class restarts it.
		animation = AnimationUtils.loadAnimation(context, R.anim.nn);
		mainView = LayoutInflater.from(context).inflate(
				R.layout.lawyer_dz_animation, null);
		TextView one = (TextView) mainView.findViewById(R.id.tv_one);
		one.startAnimation(animation);
	}

	private void initPopupWindow() {
		mainHeaderView = (View) context.findViewById(R.id.header);
		// The window takes the content's own size. A fully transparent background, with focusable
		// and outside-touchable set, lets a tap outside the popup close it.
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
		// An outside touch closes the popup and consumes the event; any other action returns
		// false, so normal touch handling goes on.
		if (action == MotionEvent.ACTION_OUTSIDE) {
			this.dismiss();
			return true;
		}
		return false;
	}

	public void show(View anchor, boolean onBottom) {
		// Measuring with UNSPECIFIED specs gives the content's natural size before the window is
		// shown, and both offsets below depend on it.
		mainView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int temYPoint = 0;
		// Below the anchor the vertical offset stays 0. Above it, the offset is minus the content
		// height plus the anchor height: 80 and 40 give -120, which puts the popup's bottom at the
		// anchor's top.
		if (!onBottom) {
			// 显示在锚点上方
			temYPoint = -(mainView.getMeasuredHeight() + anchor.getHeight());
		}
		Log.i("Lc_CurrentGDPopupWindow", "temYPoint=" + temYPoint);
		// Half the width difference, negated, centres the popup on the anchor: content 300 and
		// anchor 100 give xPoint 100 and an x offset of -100. Integer division drops an odd pixel.
		int xPoint = ((mainView.getMeasuredWidth() - anchor.getWidth()) / 2);
		popupWindow.showAsDropDown(anchor, -(xPoint), temYPoint);
	}

	public void show(View parent) {
		// The call is skipped while the popup is already showing; the -50 offset lifts it to
		// overlap the anchor's lower part.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent, 0, -50);
		}

	}
}
