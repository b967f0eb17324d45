/*
 * Registration page built on PhoneVerifyActivity. It supplies SMS type 1 and the register task,
 * and on success reopens LoginActivity with the phone and password as extras. Both the page's back
 * button, through leave, and the system back key reopen LoginActivity before this page finishes.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.Intent;
import android.os.Bundle;

import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.util.entity.ToastUtil;

/**
 * 注册：手机号、短信（或语音）验证码、密码；注册成功后回到登录页并用这组账号登录
 */
public class LoginRegisterActivity extends PhoneVerifyActivity {

	/**
	 * 验证码类型：注册
	 */
	private static final int SMS_TYPE_REGISTER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTexts(R.string.login_register_title, R.string.login_register_submit);
	}

	@Override
	protected int smsType() {
		return SMS_TYPE_REGISTER;
	}

	@Override
	protected GetWebResult.TASK_ID_LIST submitTask() {
		return GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_REG;
	}

	@Override
	protected void leave() {
		onBackPressed();
	}

	/**
	 * 登录页打开注册时已关闭，返回时重新打开它
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected void onSubmitted() {
		ToastUtil.show(this, getString(R.string.login_register_success));
		Intent intent = new Intent(this, LoginActivity.class);
		// phone and password hold the values from the submit click that led to this success.
		intent.putExtra("logUserName", phone);
		intent.putExtra("logPassword", password);
		startActivity(intent);
		finish();
	}
}
