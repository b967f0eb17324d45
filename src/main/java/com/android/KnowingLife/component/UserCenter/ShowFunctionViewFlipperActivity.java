/*
 * Shows a run of intro pages in a ViewFlipper that the user moves through with a button or a
 * horizontal fling, and leaves for the app after the last page. Every forward move goes through
 * showNextPage. It advances until the last child, relabels the button there, and on one more
 * forward step calls enterApp. A backward fling steps back one page and restores the button label.
 * enterApp clears a preference flag and opens the login or main screen, depending on whether a
 * user is logged in.
 */
package com.android.KnowingLife.component.UserCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

/**
 * 新版本功能介绍：左右滑动或点按钮翻页，最后一页进入应用，之后启动不再显示
 */
public class ShowFunctionViewFlipperActivity extends Activity {

	private ViewFlipper vfFunction;
	private Button btnNext;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_function_view_flipper);
		vfFunction = (ViewFlipper) findViewById(R.id.show_function_flipper);
		btnNext = (Button) findViewById(R.id.show_function_btn_next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextPage();
			}
		});
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Without the starting event no distance can be measured, so the fling is ignored.
				if (e1 == null) {
					return false;
				}
				// The finger must travel more than 100 pixels horizontally. Moving left, for
				// example from x 400 to x 250, pages forward. Moving right pages back, but only
				// when the current page is not the first.
				if (e1.getX() - e2.getX() > 100) {
					showNextPage();
				} else if (e2.getX() - e1.getX() > 100 && vfFunction.getDisplayedChild() > 0) {
					vfFunction.showPrevious();
					// Going back always leaves the last page, so the button returns to its next
					// label.
					btnNext.setText(R.string.show_function_next);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach the activity and this detector.
		return gestureDetector.onTouchEvent(event);
	}

	private void showNextPage() {
		// Example with 3 pages: from index 0 or 1 it advances, and on reaching index 2 the button
		// takes the enter label. One more step from index 2 enters the app.
		if (vfFunction.getDisplayedChild() < vfFunction.getChildCount() - 1) {
			vfFunction.showNext();
			if (vfFunction.getDisplayedChild() == vfFunction.getChildCount() - 1) {
				btnNext.setText(R.string.show_function_enter);
			}
		} else {
			enterApp();
		}
	}

	/**
	 * 介绍看完，记下不再显示，再像欢迎页一样进入登录页（未登录）或首页
	 */
	private void enterApp() {
		// Stores false under this key so the intro counts as seen.
		SharedPreferencesUtil.setBooleanValueByKey("IsShowVersionUpdate105", false);
		Intent intent = new Intent();
		if (!UserUtil.isUserLogin()) {
			intent.setClass(this, LoginActivity.class);
		} else {
			intent.setClass(this, AppMainActivity.class);
			AppMainActivity.isBackToWelCome = false;
		}
		startActivity(intent);
		// Finishing removes the intro from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}
}
