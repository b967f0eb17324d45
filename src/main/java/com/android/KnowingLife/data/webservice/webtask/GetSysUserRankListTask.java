/*
 * Fetches the user ranking list as a List<MciUserRankList> through "v10" "GetSysUserRankList" and
 * reports it to a TaskCallBack tagged METHOD_GET_SYS_USER_RANK_LIST. The app-wide loading dialog
 * opens in onPreExecute and is closed in onPostExecute after the result has been routed. The
 * request takes no extra parameters. With no stored user, the signature falls back to FUID 0 and
 * an empty password.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUserRankList;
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
 * 获取用户排行榜
 */
public class GetSysUserRankListTask extends AsyncTask<Void, Void, MciResult>
{
    /**
     * May be null, in which case the result is not reported.
     */
    private TaskCallBack mTaskCallBack;
    
    private Context      context;
    
    public GetSysUserRankListTask(TaskCallBack mTasCallBack, Context context)
    {
        mTaskCallBack = mTasCallBack;
        this.context = context;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The message comes from the string resource get_site_join_loading, which other tasks here
        // also show.
        KLApplication.ShowDialog(context,
                context.getResources().getString(R.string.get_site_join_loading));
    }
    
    @Override
    protected MciResult doInBackground(Void... params)
    {
        // The token keeps the generic list type, so the content arrives as a list of
        // MciUserRankList.
        Type zipType = new TypeToken<List<MciUserRankList>>()
        {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        
        // Guarded signature: if getUserInfo() is null, it is built from "0" and "", so the ranking
        // can still be requested without a user.
        MciResult mResult = mService.getResult(
                "v10",
                "GetSysUserRankList",
                KLApplication.getInstance().getSignatureInstence(
                        Integer.toString(UserUtil.getUserInfo() == null ? 0 : UserUtil.getUserInfo().getFUID()),
                		UserUtil.getUserInfo() == null ? "" : UserUtil.getUserInfo().getPassword()),
                		null, TaskParam.paraGetSysUserRankList, null);
        return mResult;
    }
    
    @Override
    protected void onPostExecute(MciResult result)
    {
        // A null result means no network, and success false means failure with msg. The dialog is
        // dismissed after the callback in every outcome, and without a callback too.
        if (mTaskCallBack != null)
        {
            if (result == null)
            {
                mTaskCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_RANK_LIST);
            }
            else
            {
                if (result.getSuccess())
                {
                    mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_RANK_LIST,
                            result.getContent());
                }
                else
                {
                    mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_RANK_LIST,
                            result.getMsg());
                }
            }
            super.onPostExecute(result);
        }
        KLApplication.DialogDismiss();
    }
    
}
