/*
 * Posts a memo about the relation between two site members to the PostSiteMemberRelMemo service
 * method in the background, with no dialog. The main member, the related member and the memo are
 * sent in that order with TaskParam.paraPostSiteMemberRelMemo. The call is signed with the current
 * user's FUID and password. onPostExecute turns the result into onNoWeb for null, onSuccess with
 * the content, or onFail with the server message.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

// 添加关系和备注小类别
public class PostSiteMemberRelMemoTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;

    /**
     * uid的成员标识
     */
    private String mainSMID;

    /**
     * 关系的成员
     */
    private String slaveSMID;

    /**
     * 备注
     */
    private String memo;

    /**
     * None of the three strings is checked here, so null or empty values are stored as given.
     */
    public PostSiteMemberRelMemoTask(TaskCallBack CallBack, String mainSMID, String slaveSMID, String memo) {
        mCallBack = CallBack;
        this.mainSMID = mainSMID;
        this.slaveSMID = slaveSMID;
        this.memo = memo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MciResult doInBackground(String... params) {
        Object[] arrParam = { mainSMID, slaveSMID, memo };
        Type zipType = new TypeToken<Object>() {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        // Requires a logged-in user, as getUserInfo() is dereferenced without a null check.
        return mService.getResult(
                "v10", "PostSiteMemberRelMemo", KLApplication.getInstance()
                        .getSignatureInstence(Integer.toString(UserUtil.getFUID()),
                                UserUtil.getUserInfo().getPassword()), null,
                TaskParam.paraPostSiteMemberRelMemo, arrParam);
    }

    @Override
    protected void onPostExecute(MciResult mciResult) {
        // When no callback was given, the result is discarded without any report.
        if (mCallBack != null) {
            if (mciResult == null) {
                mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERRELMEMO_TASK);
            } else if (mciResult.getSuccess())
                mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERRELMEMO_TASK,
                        mciResult.getContent()); // 服务器返回对象实体
            else
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERRELMEMO_TASK, mciResult.getMsg()); // 失败服务器返回msg
            super.onPostExecute(mciResult);
        }
    }
}
