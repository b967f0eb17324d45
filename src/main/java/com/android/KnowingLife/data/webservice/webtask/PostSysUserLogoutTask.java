/*
 * Logs the current user out by calling PostSysUserLogout with no method parameters while a loading
 * dialog is shown. The request carries the user's signature plus the mobile parameters from
 * KLApplication. onPostExecute maps the MciResult to onNoWeb, onSuccess or onFail, refreshes the
 * current user on success so later code sees the post-logout state, and then dismisses the dialog.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 登出
 */
public class PostSysUserLogoutTask extends AsyncTask<Void, Void, MciResult> {

	private TaskCallBack callBack;
	private Context context;

	public PostSysUserLogoutTask(Context context, TaskCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Opens the dialog that DialogDismiss closes at the end of onPostExecute.
		KLApplication.ShowDialog(context, context.getResources().getString(
				R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... valueParam) {
		Type objectType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(objectType, objectType);
		// With no user stored, the signature uses id 0 and an empty password, so the logout
		// request is still built instead of failing on null.
		MciResult result = mService.getResult(
				"v10",
				"PostSysUserLogout",
				KLApplication.getInstance().getSignatureInstence(
						Integer.toString(UserUtil.getUserInfo() == null ? 0
								: UserUtil.getUserInfo().getFUID()),
						UserUtil.getUserInfo() == null ? "" : UserUtil
								.getUserInfo().getPassword()), KLApplication
						.getInstance().getMobileParamInstence(),
				TaskParam.paraPostSysUserLogout, null);
		return result;
	}

	protected void onPostExecute(MciResult result) {
		if (result == null) {
			callBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_LOGOUT);
		} else if (result.getSuccess()) {
			// The refresh runs before onSuccess so the stored user is already updated when the
			// caller reacts to the logout.
			UserUtil.refreshCurrentUser();
			callBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_LOGOUT,
					result.getContent());
		} else {
			callBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_USER_LOGOUT,
					result.getMsg());
		}

		// Outside the if/else chain, so the dialog closes after every outcome.
		KLApplication.DialogDismiss();
	}
}
