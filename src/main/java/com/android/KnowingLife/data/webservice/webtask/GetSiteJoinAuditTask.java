/*
 * Fetches the site join audit list for the logged-in user through the GetSiteJoinAudit web method
 * while a loading dialog is shown. onPreExecute opens the dialog with a string resource,
 * doInBackground sends no parameter values and expects a list of MciSiteJoinAudit, and
 * onPostExecute reports the outcome to an optional callback before dismissing the dialog.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSiteJoinAudit;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetSiteJoinAuditTask extends AsyncTask<Void, Void, MciResult> {

	private Context					mContext;
	private TaskCallBack			mTaskCallBack;

	public GetSiteJoinAuditTask(
		Context context,
		TaskCallBack CallBack)
	{
		this.mContext = context;
		mTaskCallBack = CallBack;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// mContext must be non-null because its resources supply the dialog message.
		KLApplication.ShowDialog(
			mContext,
			mContext.getResources().getString(R.string.get_site_join_loading));  
	}
	
	@Override
	protected MciResult doInBackground(
		Void... param)
	{
		Type zipType = new TypeToken<List<MciSiteJoinAudit>>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// A logged-in user is required: getUserInfo() is dereferenced without a check, so a
		// logged-out call throws NullPointerException on the background thread.
		return mService.getResult(
			"v10",
			"GetSiteJoinAudit",
			KLApplication.getInstance().getSignatureInstence(
				Integer.toString(UserUtil.getFUID()),
				UserUtil.getUserInfo().getPassword()),
			null,
			TaskParam.paraGetSiteJoinAudit,
			null);
	}

	@Override
	protected void onPostExecute(
		MciResult result)
	{
		// The dismissal below lies outside this check, so the dialog closes even when no callback
		// was given.
		if (mTaskCallBack != null)
		{
			if (result == null)
				mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_JOIN_AUDIT);
			else if (result.getSuccess())
				mTaskCallBack.onSuccess(
					GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_JOIN_AUDIT,
					result.getContent());
			else
				mTaskCallBack.onFail(
					GetWebResult.TASK_ID_LIST.METHOD_GET_SITE_JOIN_AUDIT,
					result.getMsg());
			super.onPostExecute(result);
		}
		// DialogDismiss runs after the outcome callback, if any, has fired.
		KLApplication.DialogDismiss(); 
	}
}
