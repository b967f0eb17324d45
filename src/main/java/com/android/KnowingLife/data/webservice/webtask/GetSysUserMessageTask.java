/*
 * Fetches a page of the user's messages through "v10" "GetSysUserMessage". It sends the message
 * type, a last-get time and a page size, and reports to a TaskCallBack tagged
 * METHOD_GET_SYS_USER_MESSAGE. No dialog is shown. On success the content goes to onSuccess. If
 * the result's msg is not null, it is then stored in shared preferences under
 * "userMessageLastTime".
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUserMessage;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取消息列表
 */
public class GetSysUserMessageTask extends AsyncTask<Void, Void, MciResult>
{
    private TaskCallBack mTaskCallBack;

    private Context      context;

    /**
     * The first of the three positional request values.
     */
    private int          type;

    /**
     * Sent as the second value. It is passed through unchanged and can be null.
     */
    private String       lastGetTime;

    /**
     * Sent as the third value.
     */
    private int          pageSize;

    public GetSysUserMessageTask(TaskCallBack mTasCallBack, Context context, int type,
            String lastGetTime, int pageSize)
    {
        mTaskCallBack = mTasCallBack;
        this.context = context;
        this.type = type;
        this.lastGetTime = lastGetTime;
        this.pageSize = pageSize;

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

    }

    

    @Override
    protected MciResult doInBackground(Void... params)
    {
        // The values are sent positionally in the order type, lastGetTime, pageSize.
        Object[] param =
            {
                type, lastGetTime, pageSize
            };

        Type zipType = new TypeToken<List<MciUserMessage>>()
        {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);

        MciResult mResult = mService.getResult(
                "v10", "GetSysUserMessage",
                KLApplication.getInstance().getSignatureInstence(
                        Integer.toString(UserUtil.getFUID()),
                        UserUtil.getUserInfo().getPassword()), null, TaskParam.paraGetSysUserMessage,
                param);
        return mResult;
    }

    @Override
    protected void onPostExecute(MciResult result)
    {
        if (mTaskCallBack != null)
        {
            if (result == null)
            {
                mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_MESSAGE);
            }
            else
            {
                if (result.getSuccess())
                {
                    mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_MESSAGE,
                            result.getContent());
                    // The store runs after onSuccess returns, and only when msg is not null, so an
                    // absent msg keeps the previously saved value.
                    if (result.getMsg() != null)
                    {
                        SharedPreferencesUtil.setStringValueByKey("userMessageLastTime",
                                result.getMsg());
                    }

                }
                else
                {
                    // On failure msg is handed to onFail, and nothing is stored.
                    mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_MESSAGE,
                            result.getMsg());
                }
            }
            super.onPostExecute(result);
        }
    }

}
