/*
 * Changes which members are related to one main member of a site through the PostSiteMemberRel
 * service method. A single call carries both the members to add and the members to remove. The
 * site code, main member and the two lists are sent in that order with
 * TaskParam.paraPostSiteMemberRel, signed with the current user's FUID and password. The outcome
 * goes to the callback as onNoWeb for null, onSuccess with the content, or onFail with the server
 * message. No dialog is shown.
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
import java.util.List;

/**
 * 添加关系小类别
 */
public class PostSiteMemberRelTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;

    /** 32位的站点代码 */
	private String mSiteCode;
	
    /** 32位的成员标识 */
    private String mainSMID;

    /** 添加关系的成员 */
    private List<String> slaveSMID;

    /** 删除关系的成员 */
    private List<String> delSlaveSMID;

    /**
     * The two lists are kept as references, not copies, so changes the caller makes before
     * doInBackground runs are what gets sent.
     */
    public PostSiteMemberRelTask(TaskCallBack CallBack, String siteCode, String mainSMID, List<String> slaveSMID,
    		List<String> delSlaveSMID) {
        mCallBack = CallBack;
        this.mSiteCode = siteCode;
        this.mainSMID = mainSMID;
        this.slaveSMID = slaveSMID;
        this.delSlaveSMID = delSlaveSMID;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MciResult doInBackground(String... params) {
        // Each list goes into the array as one whole List object, not spread into separate values.
        Object[] arrParam = { mSiteCode, mainSMID, slaveSMID, delSlaveSMID };
        Type zipType = new TypeToken<Object>() {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        // Requires a logged-in user, as getUserInfo() is dereferenced without a null check.
        return mService.getResult(
                "v10", "PostSiteMemberRel", KLApplication.getInstance()
                        .getSignatureInstence(Integer.toString(UserUtil.getFUID()),
                                UserUtil.getUserInfo().getPassword()), null, TaskParam.paraPostSiteMemberRel,
                arrParam);
    }

    @Override
    protected void onPostExecute(MciResult mciResult) {
        // When no callback was given, the result is discarded without any report.
        if (mCallBack != null) {
            if (mciResult == null) {
                mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERREL_TASK);
            } else if (mciResult.getSuccess())
                mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERREL_TASK, mciResult.getContent()); // 服务器返回对象实体
            else
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_MEMBERREL_TASK, mciResult.getMsg()); // 失败服务器返回msg
            super.onPostExecute(mciResult);
        }
    }
}
