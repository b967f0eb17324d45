/*
 * Changes the user's password as an AsyncTask, sending the old and new password given to the
 * constructor. doInBackground calls WebHttpService's "PostSysModifyPassword" method, signed with
 * the password UserUtil currently holds. onPostExecute maps the MciResult to onNoWeb, onSuccess or
 * onFail.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 修改密码 接口参数：旧密码，新密码
 * 
 * 
 */
public class PostSysModifyPasswordTask extends AsyncTask<String, Void, MciResult> {

	/**
	 * onPostExecute calls this without a null check, so the constructor must receive a non-null
	 * callback.
	 */
	private TaskCallBack mTask;
	private String oldPass;
	private String newPass;

	public PostSysModifyPasswordTask(TaskCallBack mTask, String oldPass, String newPass) {
		this.mTask = mTask;
		this.oldPass = oldPass;
		this.newPass = newPass;
	}

	@Override
	protected MciResult doInBackground(String... param) {
		// A String array is enough because both values are strings; the old password goes first
		// and the new one second.
		String[] params = new String[2];
		params[0] = oldPass;
		params[1] = newPass;

		Type zipType = new TypeToken<String>() {
		}.getType();
		WebHttpService mService = new WebHttpService(zipType, zipType);
		// This task signs with the stored password and does not change that stored value itself
		// after a successful change.
		MciResult result = mService.getResult("v10",
				"PostSysModifyPassword",
				KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), null, TaskParam.paraPostSysModifyPassword,
				params);
		return result;
	}

	@Override
    protected void onPostExecute(MciResult result) {
        if (result == null) {
            mTask.onNoWeb(TASK_ID_LIST.METHOD_POST_SYS_MODIFY_PASSWORD_TASK);
        } else if (result.getSuccess()) {
            mTask.onSuccess(TASK_ID_LIST.METHOD_POST_SYS_MODIFY_PASSWORD_TASK,
                    result.getContent());
        } else {
            mTask.onFail(TASK_ID_LIST.METHOD_POST_SYS_MODIFY_PASSWORD_TASK,
                    result.getMsg());
        }
	}
}
