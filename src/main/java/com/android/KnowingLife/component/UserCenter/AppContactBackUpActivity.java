/*
 * Backs up the phone's contacts to the server and restores them from it, showing a local count and
 * a cloud count. Backup sends the contact list. On success it requests the user info, stores the
 * cloud count it carries in preferences and redraws both counts. Restore first asks for
 * confirmation, then sends its request and recounts when it finishes. Password, network and other
 * errors are shown as toasts.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciLocalBook;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.ContactPhoneInfo;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录备份：把手机联系人备份到云端（PostSysUserLocal），或用云端的备份恢复手机联系人（GetSysUserLocal）；
 * 显示手机与云端的联系人数。
 */
public class AppContactBackUpActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	private TextView tvLocalCount, tvCloudCount;
	private NormalTextDialog mNormalDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_contact_backup);
		tvLocalCount = (TextView) findViewById(R.id.app_contact_backup_local_count);
		tvCloudCount = (TextView) findViewById(R.id.app_contact_backup_cloud_count);
		findViewById(R.id.app_contact_backup_back).setOnClickListener(this);
		findViewById(R.id.app_contact_backup_btn_backup).setOnClickListener(this);
		findViewById(R.id.app_contact_backup_btn_restore).setOnClickListener(this);
		showCounts();
	}

	private void showCounts() {
		// The local count rereads the phone's contacts on every call; the cloud count comes from
		// the "couldCount" preference and is 0 until the user info has been fetched once.
		tvLocalCount.setText(String.valueOf(new ContactPhoneInfo(this).GetContactList(false).size()));
		tvCloudCount.setText(String.valueOf(SharedPreferencesUtil.getIntValueByKey("couldCount", 0)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_contact_backup_back:
			finish();
			break;
		case R.id.app_contact_backup_btn_backup: {
			List<MciLocalBook> books = new ContactPhoneInfo(this).GetContactList(false);
			// With no contacts, a toast is shown and no request is sent.
			if (books.isEmpty()) {
				ToastUtil.showToast("手机里没有联系人");
				break;
			}
			List<Object> list = new ArrayList<Object>();
			// The single request parameter is the whole contact list.
			list.add(books);
			GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_SYS_USER_LOCAL, list, this);
			break;
		}
		case R.id.app_contact_backup_btn_restore:
			// Restore replaces contacts, so it is sent only after the user confirms in the dialog.
			mNormalDialog = new NormalTextDialog(this, "提示", R.style.MyDialog, "恢复会用云端备份替换手机里的全部联系人，确定恢复？",
					"恢复", "取消", new DialogListener() {
						@Override
						public void onPositive() {
							mNormalDialog.dismiss();
							List<Object> list = new ArrayList<Object>();
							list.add(1);
							GetWebResult.getWebResultByCallBack(AppContactBackUpActivity.this,
									TASK_ID_LIST.METHOD_GET_SYS_USER_LOCAL, list, AppContactBackUpActivity.this);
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

	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
	}

	@Override
	public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
		switch (taskId) {
		case METHOD_POST_SYS_USER_LOCAL:
			ToastUtil.showToast("备份成功");
			// 云端联系人数随用户信息返回
			GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SYS_USER_INFO, null, this);
			break;
		case METHOD_GET_SYS_USER_INFO:
			// Stores the count first so that showCounts can read it back from preferences.
			SharedPreferencesUtil.setIntValueByKey("couldCount", ((MciUser) retObject).getFLocalCount());
			showCounts();
			break;
		case METHOD_GET_SYS_USER_LOCAL:
			ToastUtil.showToast("恢复完成");
			// Recounts the local contacts after the restore.
			showCounts();
			break;
		default:
			break;
		}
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
