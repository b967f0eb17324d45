/*
 * Fetches the signed-in user's profile as a single MciUser through the "v10" "GetSysUserInfo" call
 * and reports it to a TaskCallBack tagged METHOD_GET_SYS_USER_INFO. No dialog is shown.
 * doInBackground performs the request off the main thread, and onPostExecute maps the result: null
 * goes to onNoWeb, success to onSuccess with the content, and failure to onFail with the message.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetSysUserInfoTask extends AsyncTask<Void, Void, MciResult>
{
    private TaskCallBack mTask;

    private Context      mContext;

    public GetSysUserInfoTask(Context context, TaskCallBack mTask)
    {
        this.mTask = mTask;
        this.mContext = context;

    }

    @Override
    protected MciResult doInBackground(Void... params)
    {

        // The token describes one MciUser object, not a list, so onSuccess receives a single user
        // as its content.
        Type zipType = new TypeToken<MciUser>()
        {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        // When no user is stored, the request is signed with FUID 0 and an empty password. For
        // example, with getUserInfo() null the signature is built from "0" and "", so the call can
        // still be sent before login.
        MciResult mResult = mService.getResult(
                "v10", "GetSysUserInfo",
                KLApplication.getInstance().getSignatureInstence(
                		Integer.toString(UserUtil.getUserInfo() == null ? 0 : UserUtil.getUserInfo().getFUID()),
                		UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword())
                		, null, TaskParam.paraGetSysUserInfo, null);
        
        
        return mResult;
    }

    @Override
    protected void onPostExecute(MciResult result)
    {
        // With a null callback nothing is reported, and the result is dropped.
        if (mTask != null)
        {
            if (result == null)
            {
                mTask.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_INFO);
            }
            else
            {
                if (result.getSuccess())
                {

                    mTask.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_INFO,
                            result.getContent());
                }
                else
                {
                    mTask.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_INFO,
                            result.getMsg());
                }
            }
            super.onPostExecute(result);
        }
    }

}
