/*
 * Shared page for phone-based flows. A subclass chooses the SMS type, the submit task and what
 * happens on success, and can relabel the page through setTexts. onClick reads the phone first,
 * then leaves, asks the server for an SMS or voice code, or validates and submits phone, password
 * and code. onSuccess shows a notice for code requests and calls onSubmitted only for the
 * subclass's submit task.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册和找回密码共用的一页：手机号、短信（或语音）验证码、密码，提交（手机号、密码、验证码）
 */
public abstract class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	private EditText edtPhone;
	private EditText edtCode;
	/**
	 * Protected so that subclasses can change its hint.
	 */
	protected EditText edtPassword;
	/**
	 * Trimmed phone number from the latest click on any button.
	 */
	protected String phone;
	/**
	 * Password as typed at the last submit click, so that onSubmitted can use it.
	 */
	protected String password;

	/** 验证码类型 */
	protected abstract int smsType();

	/** 提交用的请求 */
	protected abstract GetWebResult.TASK_ID_LIST submitTask();

	/** 提交成功 */
	protected abstract void onSubmitted();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_phone_verify_layout);
		edtPhone = (EditText) findViewById(R.id.user_verify_edt_phone);
		edtCode = (EditText) findViewById(R.id.user_verify_edt_code);
		edtPassword = (EditText) findViewById(R.id.user_verify_edt_password);
		findViewById(R.id.user_verify_btn_submit).setOnClickListener(this);
		findViewById(R.id.user_verify_back).setOnClickListener(this);
		findViewById(R.id.user_verify_btn_get_code).setOnClickListener(this);
		findViewById(R.id.user_verify_tv_voice_code).setOnClickListener(this);
	}

	/**
	 * 标题和提交按钮的字
	 */
	protected void setTexts(int titleRes, int submitRes) {
		((TextView) findViewById(R.id.user_verify_title)).setText(titleRes);
		((Button) findViewById(R.id.user_verify_btn_submit)).setText(submitRes);
	}

	/**
	 * 点返回
	 */
	protected void leave() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Read before the switch so that every branch, and later onSubmitted, sees the current
		// number.
		phone = edtPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.user_verify_back:
			leave();
			break;
		case R.id.user_verify_btn_get_code:
		case R.id.user_verify_tv_voice_code:
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(this, getString(R.string.user_verify_input_phone));
				break;
			}
			// Both code requests send the SMS type, the phone and an empty third item; only the
			// SMS request adds FSerialNo from the mobile parameters of KLApplication.
			List<Object> list = new ArrayList<Object>();
			list.add(smsType());
			list.add(phone);
			list.add("");
			if (v.getId() == R.id.user_verify_btn_get_code) {
				list.add(KLApplication.getInstance().getMobileParamInstence().getFSerialNo());
				GetWebResult.getWebResultByCallBack(this, GetWebResult.TASK_ID_LIST.METHOD_SEND_VERIFY_CODE, list, this);
			} else {
				GetWebResult.getWebResultByCallBack(this, GetWebResult.TASK_ID_LIST.METHOD_SYS_VOICE_CODE, list, this);
			}
			break;
		case R.id.user_verify_btn_submit:
			String code = edtCode.getText().toString().trim();
			// The password is not trimmed, so spaces count as characters.
			password = edtPassword.getText().toString();
			// Checks run in the order phone, code, password, and only the first missing field is
			// reported.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(this, getString(R.string.user_verify_input_phone));
			} else if (TextUtils.isEmpty(code)) {
				ToastUtil.show(this, getString(R.string.user_verify_input_code));
			} else if (TextUtils.isEmpty(password)) {
				ToastUtil.show(this, getString(R.string.main_fragment_app_center_input_password_alert));
			} else {
				List<Object> submitList = new ArrayList<Object>();
				submitList.add(phone);
				submitList.add(password);
				submitList.add(code);
				GetWebResult.getWebResultByCallBack(this, submitTask(), submitList, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST taskId, Object object) {
		switch (taskId) {
		case METHOD_SEND_VERIFY_CODE:
			ToastUtil.show(this, getString(R.string.user_verify_code_sent));
			break;
		case METHOD_SYS_VOICE_CODE:
			ToastUtil.show(this, getString(R.string.user_verify_voice_code_sent));
			break;
		default:
			// submitTask is compared at run time because it differs per subclass and cannot be a
			// case label.
			if (taskId == submitTask()) {
				onSubmitted();
			}
			break;
		}
	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST taskId, String errorMessage) {
		ToastUtil.show(this, errorMessage);
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST taskId) {
		ToastUtil.show(this, getString(R.string.task_no_web_tip));
	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST taskId) {
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST taskId, String errorMessage) {
	}
}
