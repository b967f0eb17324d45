/*
 * Shows a static thank-you layout whose back button closes the activity.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;
import android.view.View;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;

/**
 * 致谢页：感谢帮助完善圈子资料的小助手们。
 */
public class AppCenterThankActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_center_thank);
		findViewById(R.id.app_center_thank_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
