/*
 * Fetches the signed-in user's tasks for today from the web service on a background thread and
 * passes the outcome to a TaskCallBack tagged METHOD_GET_SYS_TODAY_TASK. onPreExecute opens the
 * app-wide loading dialog. doInBackground makes the "v10" "GetSysTodayTask" call, signed with the
 * user's FUID and password. onPostExecute sends a null result to onNoWeb, a successful one to
 * onSuccess with its content and any other to onFail with the server message, then closes the
 * dialog.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUserTaskInfo;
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
 * 获取今日任务列表
 */
public class GetSysTodayTask extends AsyncTask<Void, Void, MciResult>
{
    /**
     * Receives the outcome in onPostExecute; when null, no callback runs.
     */
    private TaskCallBack mTaskCallBack;
    
    private Context      context;
    
    public GetSysTodayTask(TaskCallBack mTasCallBack, Context context)
    {
        mTaskCallBack = mTasCallBack;
        this.context = context;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog opened here is closed through KLApplication.DialogDismiss in onPostExecute,
        // after the callback has run.
        KLApplication.ShowDialog(context,
                context.getResources().getString(R.string.get_site_join_loading));
    }
    
    @Override
    protected MciResult doInBackground(Void... params)
    {
        // The anonymous TypeToken subclass keeps the generic type List<MciUserTaskInfo> at
        // runtime, so the service can parse the content into that list; it is passed as both type
        // arguments.
        Type zipType = new TypeToken<List<MciUserTaskInfo>>()
        {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        
        // The request carries no extra parameters, since the last argument is null.
        // UserUtil.getUserInfo() must return a user here, because its password is read without a
        // null check.
        MciResult mResult = mService.getResult(
                "v10",
                "GetSysTodayTask",
                KLApplication.getInstance().getSignatureInstence(
                        Integer.toString(UserUtil.getFUID()),
                        UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetSysTodayTask,
                null);
        return mResult;
    }
    
    @Override
    protected void onPostExecute(MciResult result)
    {
        if (mTaskCallBack != null)
        {
            if (result == null)
            {
                mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_TODAY_TASK);
            }
            else
            {
                if (result.getSuccess())
                {
                    mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_TODAY_TASK,
                            result.getContent());
                }
                else
                {
                    mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_TODAY_TASK,
                            result.getMsg());
                }
            }
            KLApplication.DialogDismiss();
            super.onPostExecute(result);
        }
    }
    
}
