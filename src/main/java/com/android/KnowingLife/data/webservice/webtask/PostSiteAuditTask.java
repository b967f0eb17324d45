/*
 * Submits an audit decision on a site join request to the PostSiteAudit service method in the
 * background, with a loading dialog over the call. The seven constructor values are sent in a
 * fixed order with TaskParam.paraPostSiteJoinAudit, signed with the current user's FUID and
 * password. On success the current user is refreshed before the callback hears of it. A null
 * result is reported as no network, and any other result is a failure carrying the server message.
 * The dialog is dismissed after the callback has been told.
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

public class PostSiteAuditTask extends AsyncTask<Void, Void, MciResult> {
	private TaskCallBack callBack;
	private Context context;

	private String siteCode;
	private int uid;
	private String serialNo;
	private int tryMonths;
	private int rightCode;
	private String groupId;
	private int groupRightCode;

	public PostSiteAuditTask(Context context, TaskCallBack callBack, String siteCode,
			int uid, String serialNo, int tryMonths, int rightCode, String groupId,
			int groupRightCode) {
		this.context = context;
		this.callBack = callBack;
		this.siteCode = siteCode;
		this.uid = uid;
		this.serialNo = serialNo;
		this.tryMonths = tryMonths;
		this.rightCode = rightCode;
		this.groupId = groupId;
		this.groupRightCode = groupRightCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		KLApplication.ShowDialog(context, context.getResources().getString(
				R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... valueParam) {
		Object[] arrParam = { siteCode, uid, serialNo, tryMonths, rightCode,
				groupId, groupRightCode };
		Type zipType = new TypeToken<Object>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// Requires a logged-in user: getUserInfo() is dereferenced here with no null check, unlike
		// the fallback in GetSysVoiceCodeTask.
		return mService.getResult(
				"v10", "PostSiteAudit",
				KLApplication
						.getInstance()
						.getSignatureInstence(
								Integer.toString(UserUtil.getFUID()),
								UserUtil.getUserInfo().getPassword()),
						null, TaskParam.paraPostSiteJoinAudit, arrParam);
	}

	@Override
	protected void onPostExecute(MciResult mciResult) {
		// callBack is used without a null check, so the constructor must be given a non-null
		// callback.
		if (mciResult == null) {
			callBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_JOIN_AUDIT);
		} else if (mciResult.getSuccess()) {
			// Runs before onSuccess, so any user state it reloads is already in place when the
			// callback runs.
			UserUtil.refreshCurrentUser();
			callBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_JOIN_AUDIT,
					mciResult.getContent());
		} else {
			callBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_JOIN_AUDIT,
					mciResult.getMsg());
		}
		KLApplication.DialogDismiss();
	}
}
