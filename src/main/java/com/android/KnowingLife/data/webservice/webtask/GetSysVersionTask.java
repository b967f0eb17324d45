/*
 * Asks the "v10" "GetSysVersion" service for version information, parsed as one MciEnterAppInfo,
 * and reports it to a TaskCallBack tagged METHOD_GET_SYS_VERSION. The constructor collects five
 * request values: system code, system version, in-app version number, mode and site code.
 * doInBackground sends them positionally with a user signature. No dialog is shown. On success,
 * after onSuccess, the result's msg is written to shared preferences under "updateApkTime".
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciEnterAppInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取系统版本信息
 */
public class GetSysVersionTask extends AsyncTask<Void, Void, MciResult>
{

    /**
     * The fourth request value.
     */
    private int         mode;

    /**
     * The fifth and last request value, passed unchanged.
     */
    private String      siteCode;

    private TaskCallBack mTaskCallBack;

    private Context     context;

    /**
     * The first request value.
     */
    private int         sys;

    /**
     * The second request value.
     */
    private String      sysVer;

    /**
     * The third request value.
     */
    private int         appInVer;

    private String      from;

    public GetSysVersionTask(TaskCallBack mTaskCallBack, Context context, int sys,
            String sysVer, int appInVer, int mode, String siteCode)
    {
        super();
        this.mTaskCallBack = mTaskCallBack;
        this.context = context;
        this.sys = sys;
        this.sysVer = sysVer;
        this.appInVer = appInVer;
        this.mode = mode;
        this.siteCode = siteCode;
    }

    @Override
    protected MciResult doInBackground(Void... params)
    {
        // The order sys, sysVer, appInVer, mode, siteCode is the order the values are sent in.
        Object[] arrParams =
            {
                     sys, sysVer, appInVer, mode, siteCode
            };
        from = arrParams.toString();
        Type zipType = new TypeToken<MciEnterAppInfo>()
        {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        MciResult mResult = mService.getResult(
        		"v10", "GetSysVersion",
                KLApplication.getInstance().getSignatureInstence(
                        Integer.toString(UserUtil.getUserInfo() != null ? UserUtil.getUserInfo()
                                .getFUID() : 0),
                		UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword()),
                		null, TaskParam.paraGetSysVersion, arrParams);
        return mResult;
    }

    @Override
    protected void onPostExecute(MciResult result)
    {
        if (mTaskCallBack != null)
        {
            if (result == null)
            {
                mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_VERSION);
            }
            else
            {
                if (result.getSuccess())
                {
                    mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_VERSION,
                            result.getContent());
                    // Written after onSuccess returns, with msg as received. A failed result
                    // leaves "updateApkTime" unchanged.
                    SharedPreferencesUtil.setStringValueByKey("updateApkTime", result.getMsg());
                }
                else
                {
                    mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_VERSION,
                            result.getMsg());

                }
            }
            super.onPostExecute(result);
        }
    }

}
