/*
 * Splash screen that picks the first destination. onCreate sends JUMP_FIRST when the stored
 * "IsShowVersionUpdate105" flag is true (its default), which opens the feature pages. Otherwise it
 * sends JUMP_APPMAIN, which waits 3 s and then opens LoginActivity or AppMainActivity depending on
 * UserUtil.isUserLogin. Tapping the welcome image sends JUMP_NOTICE, which opens the stored notice
 * and sets go and isJumped so the pending delayed jump does nothing. onCreate also copies
 * "area_update_time" from the properties file into preferences.
 */
package com.android.KnowingLife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.component.Media.MediaNoticeDetailActivity;
import com.android.KnowingLife.component.UserCenter.ShowFunctionViewFlipperActivity;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.PropertiesUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ShowImageView;
import com.android.KnowingLife.util.program.Constant;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.IOException;

public class WelcomeActivity extends Activity {
	private static final int JUMP_FIRST = 0;
	private static final int JUMP_APPMAIN = 1;
	private static final int JUMP_NOTICE = 2;
	private boolean bShowVersionUpdate;
	private ImageView ivWelcome;
	private ImageView ivButton;
	/**
	 * go and isJumped are set only by a successful JUMP_NOTICE. They keep the delayed JUMP_APPMAIN
	 * runnable and later taps from starting a second screen.
	 */
	private int go = 0;
	private boolean isJumped = false;
	private static final String MASTERSECRET = "YOUR_MASTER_SECRET";
	public static TextView tvClickId = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case JUMP_FIRST:
					startActivity(new Intent(WelcomeActivity.this,
							ShowFunctionViewFlipperActivity.class));
					finish();
					break;
				case JUMP_APPMAIN:
					// Example: a tap at 1 s opens the notice and sets isJumped. At 3 s this
					// runnable sees isJumped and does nothing, not even finish, because the notice
					// branch has already finished the activity.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							int isSet = Constant.S_NOTICE_DETAIL_FROM;
							if (!isJumped) {
								if (go == 0) {
									if (!UserUtil.isUserLogin()) {
										// 未登录或被清除，跳到登录页
										Intent intent = new Intent();
										intent.setClass(
												WelcomeActivity.this,
												LoginActivity.class);
										startActivity(intent);
									} else {
										// 已登录,跳到首页
										Intent intent = new Intent();
										intent.setClass(
												WelcomeActivity.this,
												AppMainActivity.class);
										AppMainActivity.isBackToWelCome = false;
										startActivity(intent);
									}
								}
								finish();
							}
						}
					}, 3000);
					break;
				case JUMP_NOTICE:
					String nid = SharedPreferencesUtil.getStringValueByKey(
							Constant.S_WELCOME_NID, "");
					// An empty stored notice id makes the tap do nothing. After one successful
					// jump, go is 1, so further taps are ignored.
					if (go == 0) {
						if (!nid.equals("")) {
							go = 1;
							isJumped = true;
							AppMainActivity.isBackToWelCome = false;
							Intent intent = new Intent(WelcomeActivity.this,
									MediaNoticeDetailActivity.class);
							intent.putExtra("fromWelCome", 1);
							intent.putExtra("noticeID", nid);
							intent.putExtra("siteName", "");
							startActivity(intent);
							finish();

						}
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);

		// The flag defaults to true, so the feature pages show until something stores false under
		// this key.
		bShowVersionUpdate = SharedPreferencesUtil.getBooleanValueByKey(
				"IsShowVersionUpdate105", true);
		if (bShowVersionUpdate) {
			mHandler.sendEmptyMessage(JUMP_FIRST);
		} else {
			mHandler.sendEmptyMessage(JUMP_APPMAIN);
		}
		SharedPreferencesUtil.setIntValueByKey("noticeId", 0);
		new PropertiesUtil();
		// If the properties file cannot be read, the exception is only printed and
		// "getRegionlastTime" keeps its previous value.
		try {
			String areaTime = PropertiesUtil
					.getValueByKey("area_update_time");
			SharedPreferencesUtil.setStringValueByKey("getRegionlastTime",
					areaTime);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ivWelcome = (ImageView) findViewById(R.id.iv_welcome_layout);
		ivButton = (ImageView) findViewById(R.id.bottom);
		String strImageUrl = SharedPreferencesUtil.getStringValueByKey(
				Constant.S_WELCOME_IMAGE, "");
		// With no stored image URL the view is hidden, so it cannot be tapped, and JUMP_NOTICE can
		// then never be sent.
		if (TextUtils.isEmpty(strImageUrl)) {
			// 隐藏可交互的图片
			ivWelcome.setVisibility(View.GONE);
			// 加载默认图
			ShowImageView si = new ShowImageView(WelcomeActivity.this);
			si.setPicture(ivWelcome, strImageUrl,
					R.drawable.launchimage);
		} else {
			// 加载交互图
			ShowImageView si = new ShowImageView(WelcomeActivity.this);
			si.setPicture(ivWelcome, strImageUrl,
					R.drawable.launchimage);
			ivWelcome.setVisibility(View.VISIBLE);
		}
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(JUMP_NOTICE);
			}
		};
		ivWelcome.setOnClickListener(listener);
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean handle = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// For back, super.onKeyDown is skipped, so the Activity's default back handling
				// never starts and back does not close the splash.
				handle = false;
				break;
			default:
				handle = super.onKeyDown(keyCode, event);
				break;
		}
		return handle;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


}
