/*
 * Settings page with four actions and a back button, all routed through onClick. Changing the
 * password uses a built-in dialog that checks the fields locally, keeps the new value in
 * newPassword and sends the old and new passwords to the server. On success the stored user and
 * the login signature are updated with the new password. Logout asks for confirmation in a
 * NormalTextDialog and calls the logout task. Only on that task's success does logout run
 * KLApplication.exitApp and UserUtil.logout and open LoginActivity. The lock and help entries just
 * start their activities.
 */
package com.android.KnowingLife.component.UserCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.dbservice.DBUserOperation;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置：修改密码（PostSysModifyPassword）、手势密码（LockSetActivity）、使用帮助（UserHelpActivity）和退出登录
 * （PostSysUserLogout，再清除本地数据回到登录页）。
 */
public class SettingAtivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	/**
	 * Kept as a field so that the listener callbacks can dismiss the dialog they belong to.
	 */
	private NormalTextDialog mNormalDialog;
	/**
	 * Holds the requested new password until the server confirms it, because the success callback
	 * does not carry it.
	 */
	private String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Every clickable view shares this activity as its listener, and onClick tells them apart
		// by id.
		int[] clickIds = { R.id.setting_back, R.id.setting_rl_modify_password, R.id.setting_rl_lock, R.id.setting_rl_help,
				R.id.setting_btn_logout };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back:
			finish();
			break;
		case R.id.setting_rl_modify_password:
			showModifyPassword();
			break;
		case R.id.setting_rl_lock:
			startActivity(new Intent(this, LockSetActivity.class));
			break;
		case R.id.setting_rl_help:
			startActivity(new Intent(this, UserHelpActivity.class));
			break;
		case R.id.setting_btn_logout:
			mNormalDialog = new NormalTextDialog(this, "提示", R.style.MyDialog, "确定退出当前账号？", "确定", "取消",
					new DialogListener() {
						@Override
						public void onPositive() {
							mNormalDialog.dismiss();
							// Logout only goes ahead once the server replies with success; a
							// failed request shows a toast and leaves the user logged in.
							GetWebResult.getWebResultByCallBack(SettingAtivity.this, TASK_ID_LIST.METHOD_POST_SYS_USER_LOGOUT,
									null, SettingAtivity.this);
						}

						@Override
						public void onNegative() {
							mNormalDialog.dismiss();
						}
					});
			mNormalDialog.show();
			break;
		default:
			break;
		}
	}

	private EditText passwordEdit(String hint) {
		EditText et = new EditText(this);
		et.setHint(hint);
		// The text class with the password variation masks the typed characters.
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return et;
	}

	private void showModifyPassword() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding values are in pixels.
		layout.setPadding(32, 16, 32, 0);
		final EditText etOld = passwordEdit("原密码");
		final EditText etNew = passwordEdit("新密码（6-16位）");
		final EditText etConfirm = passwordEdit("确认新密码");
		layout.addView(etOld);
		layout.addView(etNew);
		layout.addView(etConfirm);
		new AlertDialog.Builder(this).setTitle("修改密码").setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String oldPass = etOld.getText().toString();
						String newPass = etNew.getText().toString();
						// Checks run in order and only the first failure is reported. Lengths are
						// counted in chars: 5 fails, 6 and 16 pass, 17 fails. The dialog closes on
						// any button press, so a rejected entry has to be typed again.
						if (oldPass.length() == 0) {
							ToastUtil.showToast("请输入原密码");
						} else if (newPass.length() < 6 || newPass.length() > 16) {
							ToastUtil.showToast("新密码应为6-16位");
						} else if (!newPass.equals(etConfirm.getText().toString())) {
							ToastUtil.showToast("两次输入的新密码不一致");
						} else {
							// Saved before the request so that onSuccess applies the same value.
							newPassword = newPass;
							List<Object> list = new ArrayList<Object>();
							list.add(oldPass);
							list.add(newPass);
							GetWebResult.getWebResultByCallBack(SettingAtivity.this,
									TASK_ID_LIST.METHOD_POST_SYS_MODIFY_PASSWORD_TASK, list, SettingAtivity.this);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
	}

	@Override
	public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
		if (taskId == TASK_ID_LIST.METHOD_POST_SYS_MODIFY_PASSWORD_TASK) {
			// 本地保存的密码和请求签名都换成新密码
			MciUser user = UserUtil.getUserInfo();
			user.setPassword(newPassword);
			new DBUserOperation().updatePassword(user);
			// The signature is built from FUID as a decimal string plus the new password.
			KLApplication.getInstance().getSignatureInstenceLogin(Integer.toString(user.getFUID()), newPassword);
			ToastUtil.showToast("密码修改成功");
		} else if (taskId == TASK_ID_LIST.METHOD_POST_SYS_USER_LOGOUT) {
			logout();
		}
	}

	private void logout() {
		// KLApplication.exitApp runs before UserUtil.logout; LoginActivity is started only after
		// both.
		KLApplication.exitApp();
		UserUtil.logout();
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP closes any activities above an existing LoginActivity in the task instead of
		// stacking a new one over them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPasswordError(TASK_ID_LIST taskId, String errMsg) {
		ToastUtil.showToast(errMsg);
	}

	@Override
	public void onNoWeb(TASK_ID_LIST taskId) {
		ToastUtil.showToast("网络连接失败，请检查网络");
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errMsg) {
		ToastUtil.showToast(errMsg);
	}
}
