/*
 * Sends one of the member feedback actions named on fieldCode to the PostSiteMemberCorrect service
 * method in the background, with no dialog. The five values are sent in a fixed order with
 * TaskParam.paraPostSiteMemberCorrect, signed with the current user's FUID and password. The
 * callback then receives onNoWeb for a null result, onSuccess with the content, or onFail with the
 * server message.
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

public class PostSiteMemberCorrectTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;

    /** 32位的站点代码 */
    private String siteCode;

    /** 32位的成员标识 */
    private String mid;

    /** 1 “点赞” 2 举报 3 “更正” */
    private int fieldCode;

    /** [String] 修改前的值 */
    private String oldValue;

    /** [String] 修改后的值 */
    private String newValue;

    /**
     * fieldCode is not range-checked, and oldValue and newValue are stored whatever action is
     * chosen.
     */
    public PostSiteMemberCorrectTask(TaskCallBack CallBack, String siteCode, String mid, int fieldCode,
            String oldValue, String newValue) {
        mCallBack = CallBack;
        this.siteCode = siteCode;
        this.mid = mid;
        this.fieldCode = fieldCode;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MciResult doInBackground(String... params) {
        // This order is the order sent with TaskParam.paraPostSiteMemberCorrect; fieldCode is
        // boxed to an Integer here.
        Object[] arrParam = { siteCode, mid, fieldCode, oldValue, newValue };
        Type zipType = new TypeToken<Object>() {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        // Requires a logged-in user, as getUserInfo() is dereferenced without a null check.
        return mService.getResult(
                "v10", "PostSiteMemberCorrect", KLApplication.getInstance()
                        .getSignatureInstence(Integer.toString(UserUtil.getFUID()),
                                UserUtil.getUserInfo().getPassword()), null,
                TaskParam.paraPostSiteMemberCorrect, arrParam);
    }

    @Override
    protected void onPostExecute(MciResult mciResult) {
        // Without a callback the result is dropped; no dialog needs dismissing, because this task
        // never shows one.
        if (mCallBack != null) {
            if (mciResult == null) {
                mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERCORRECT_TASK);
            } else if (mciResult.getSuccess())
                mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERCORRECT_TASK,
                        mciResult.getContent()); // 服务器返回对象实体
            else
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERCORRECT_TASK, mciResult.getMsg()); // 失败服务器返回msg
            super.onPostExecute(mciResult);
        }
    }
}
