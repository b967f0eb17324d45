/*
 * Fetches the user's tags as a plain List<String> through "v10" "GetSysUserTag" and reports them
 * to a TaskCallBack tagged METHOD_GET_SYS_USER_TAG. onPreExecute opens the app-wide loading
 * dialog. doInBackground makes the signed request with no extra parameters. onPostExecute routes a
 * null result to onNoWeb, success to onSuccess and failure to onFail, then closes the dialog
 * inside the callback branch.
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
import java.util.List;

/**
 * 获取用户标签
 */
public class GetSysUserTagTask extends AsyncTask<Void, Void, MciResult>
{
    /**
     * Receives the outcome. The dialog is dismissed inside the same null check.
     */
    private TaskCallBack mTaskCallBack;
    
    private Context      context;
    
    public GetSysUserTagTask(TaskCallBack mTasCallBack, Context context)
    {
        mTaskCallBack = mTasCallBack;
        this.context = context;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        KLApplication.ShowDialog(context,
                context.getResources().getString(R.string.get_site_join_loading));
    }
    
    @Override
    protected MciResult doInBackground(Void... params)
    {
        // The content is parsed as a list of strings, so onSuccess receives the tag texts
        // directly.
        Type zipType = new TypeToken<List<String>>()
        {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        
        // With no stored user, the request is signed with FUID 0 and an empty password, as in the
        // other guarded tasks.
        MciResult mResult = mService.getResult(
                "v10",
                "GetSysUserTag",
                KLApplication.getInstance().getSignatureInstence(
                        Integer.toString(UserUtil.getUserInfo() == null ? 0 : UserUtil.getUserInfo().getFUID()),
                		UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword())
                		, null, TaskParam.paraGetSysUserTag, null);
        return mResult;
    }
    
    @Override
    protected void onPostExecute(MciResult result)
    {
        if (mTaskCallBack != null)
        {
            if (result == null)
            {
                mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_TAG);
            }
            else
            {
                if (result.getSuccess())
                {
                    mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_TAG,
                            result.getContent());
                }
                else
                {
                    mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_TAG,
                            result.getMsg());
                }
            }
            // Runs after whichever callback method was chosen.
            KLApplication.DialogDismiss();
            super.onPostExecute(result);
        }
    }
    
}
