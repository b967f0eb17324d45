/*
 * Fetches a single user message by id while a loading dialog is shown, and reports the
 * MciUserMessage to a TaskCallBack without storing it. onPreExecute opens the dialog on the UI
 * thread and doInBackground makes the signed "GetSysSingleUserMessage" call. onPostExecute
 * dispatches onNoWeb, onSuccess or onFail, then dismisses the dialog. mContext must be able to
 * host a dialog and supply string resources, since onPreExecute uses both.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUserMessage;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetSysSingleUserMessageTask extends AsyncTask<Void, Void, MciResult>{

	private String mid;
	private Context mContext;
	private TaskCallBack mTaskCallBack;
	
	public GetSysSingleUserMessageTask(Context mContext,
			TaskCallBack mTaskCallBack, String mid) {
		super();
		this.mContext = mContext;
		this.mTaskCallBack = mTaskCallBack;
		this.mid = mid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This opens through a static KLApplication helper and is closed by the matching
		// DialogDismiss call in onPostExecute.
		KLApplication.ShowDialog(mContext, mContext.getResources().getString(R.string.get_site_join_loading));
	}

	@Override
	protected MciResult doInBackground(Void... param) {
		
		// The message id is the only request argument.
		Object[] arrParams = new Object[]{ mid };
		Type zipType = new TypeToken<MciUserMessage>() { }.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		
		// The signature reads the user's id and password without a login check, so this expects a
		// logged-in user; mobile parameters are null.
		MciResult result = mService.getResult("v10", "GetSysSingleUserMessage",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), 
						UserUtil.getUserInfo().getPassword()), null, TaskParam.paraSingleUserMessage, arrParams);
		return result;
	}
	
	@Override
	protected void onPostExecute(MciResult result){
		if (null != mTaskCallBack) {
			if (result == null) {
				mTaskCallBack.onNoWeb(TASK_ID_LIST.METHOD_GET_SYS_SINGLE_USER_MESSAGE);
			} else if (result.getSuccess()) {
				mTaskCallBack.onSuccess(TASK_ID_LIST.METHOD_GET_SYS_SINGLE_USER_MESSAGE, result.getContent());
			} else {
				mTaskCallBack.onFail(TASK_ID_LIST.METHOD_GET_SYS_SINGLE_USER_MESSAGE, result.getMsg());
			}
		super.onPostExecute(result);
		// Dismissing after the callback keeps the dialog up while the result is handled. Like the
		// super call, this line sits inside the callback null check.
		KLApplication.DialogDismiss();
		}
	}

}
