/*
 * Asks the server to take the user out of a site, identified by a serial number and a site code,
 * as an AsyncTask. doInBackground builds a two-value array and calls WebHttpService's
 * "PostSiteOut" method, signed with the current user's id and password. onPostExecute then reports
 * through TaskCallBack: a null result as no network, a success with its content, and anything else
 * with the server message.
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
 * 退出站点
 * 
 */
public class PostSiteOutTask extends AsyncTask<String, Void, MciResult> {

    private TaskCallBack mCallBack;
    private String serialNo;
    private String siteCode;

    public PostSiteOutTask(TaskCallBack CallBack, String serialNo, String siteCode) {
        this.mCallBack = CallBack;
        this.serialNo = serialNo;
        this.siteCode = siteCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MciResult doInBackground(String... params) {
        // serialNo comes first and siteCode second; this is the order getResult receives them in,
        // alongside TaskParam.paraPostSiteOut.
        Object[] arrParam = new Object[]{serialNo, siteCode};

        Type zipType = new TypeToken<Object>(){}.getType();

        WebHttpService mService = new WebHttpService(zipType, zipType);
        MciResult mResult = mService.getResult("v10", "PostSiteOut",
                KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), null, TaskParam.paraPostSiteOut, arrParam);
        if (mResult != null) {
            mResult.getSuccess();
        }
        return mResult;
    }

    @Override
    protected void onPostExecute(MciResult result) {
        // A null callback means the outcome is dropped, and super.onPostExecute is only reached
        // inside this branch.
        if (mCallBack != null) {
            if (result == null) {
                mCallBack.onNoWeb(TASK_ID_LIST.METHOD_POST_SITE_OUT_TASK);
            } else if (result.getSuccess()) {
                mCallBack.onSuccess(TASK_ID_LIST.METHOD_POST_SITE_OUT_TASK, result.getContent());
            } else {
                mCallBack.onFail(TASK_ID_LIST.METHOD_POST_SITE_OUT_TASK, result.getMsg());
            }
            super.onPostExecute(result);
        }
    }
}
