/*
 * Adds a site member to the current user's collection, or removes one from it, through the
 * PostSiteMemberCollect service method, with a loading dialog during the call. The values mid and
 * mode are sent in that order with TaskParam.paraPostSiteMemberCollect, signed with the current
 * user's FUID and password. onPostExecute maps a null result to onNoWeb, a success to onSuccess
 * with the content, and any other result to onFail with the server message.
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

public class PostSiteMemberCollectTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;
    private Context mContext;

    /** 32位的成员标识，空表示全部成员 */
    private String mid;

    /** 0收藏 1取消收藏 */
    private int mode;

    /**
     * Neither mid nor mode is checked here; both are stored exactly as given.
     */
    public PostSiteMemberCollectTask(Context context, TaskCallBack CallBack, String mid, int mode) {
        mContext = context;
        mCallBack = CallBack;
        this.mid = mid;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // mContext must be non-null, because its resources supply the dialog text.
        KLApplication.ShowDialog(mContext, mContext.getResources().getString(
                R.string.get_site_join_loading));
    }

    @Override
    protected MciResult doInBackground(String... params) {
        Object[] arrParam = { mid, mode };
        Type zipType = new TypeToken<Object>() {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        // Requires a logged-in user, as getUserInfo() is dereferenced without a null check.
        return mService.getResult(
                "v10", "PostSiteMemberCollect", KLApplication.getInstance()
                        .getSignatureInstence(Integer.toString(UserUtil.getFUID()),
                                UserUtil.getUserInfo().getPassword()), null,
                TaskParam.paraPostSiteMemberCollect, arrParam);
    }

    @Override
    protected void onPostExecute(MciResult mciResult) {
        // The dialog is dismissed after the callback, and without a callback too.
        if (mCallBack != null) {
            if (mciResult == null) {
                mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERCOLLECT_TASK);
            } else if (mciResult.getSuccess())
                mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERCOLLECT_TASK,
                        mciResult.getContent()); // 服务器返回对象实体
            else
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERCOLLECT_TASK, mciResult.getMsg()); // 失败服务器返回msg
            super.onPostExecute(mciResult);
        }
        KLApplication.DialogDismiss();
    }
}
