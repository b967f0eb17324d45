/*
 * Password reset page built on PhoneVerifyActivity. It supplies SMS type 2 and the reset task and
 * relabels the password field as the new password. On success it shows a toast and closes.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;

import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.ToastUtil;

/**
 * 找回密码：手机号、短信（或语音）验证码、新密码；重置成功后回到登录页
 */
public class PasswordGetBackActivity extends PhoneVerifyActivity {

	/**
	 * 验证码类型：找回密码
	 */
	private static final int SMS_TYPE_RESET_PASSWORD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTexts(R.string.password_get_back_title, R.string.password_get_back_submit);
		// Runs after super.onCreate, which is where edtPassword is bound.
		edtPassword.setHint(R.string.password_get_back_new_password);
	}

	@Override
	protected int smsType() {
		return SMS_TYPE_RESET_PASSWORD;
	}

	@Override
	protected GetWebResult.TASK_ID_LIST submitTask() {
		return GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_RESET_PASSWORD;
	}

	@Override
	protected void onSubmitted() {
		ToastUtil.show(this, getString(R.string.password_get_back_success));
		finish();
	}
}
