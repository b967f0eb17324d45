/*
 * Requests the help-information record for one id and date string on a background thread and hands
 * the outcome to a TaskCallBack. doInBackground sends id and Date, in that order, to
 * GetCcBusinessHelpInfo, signed with the current user's FUID and password, or 0 and an empty
 * password without user info. onPostExecute maps the result to onNoWeb, onSuccess or onFail under
 * METHOD_GET_Business_HelpInfo_TASK.
 */
package com.android.KnowingLife.component.BusinessAssist.business.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelpInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetCcBusinessHelpInfoTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;
    private String id;
    /**
     * Holds the date argument exactly as given; it is sent as a string with no parsing here.
     */
    private String Date;

    public GetCcBusinessHelpInfoTask(TaskCallBack mCallBack, String id, String date) {
        this.mCallBack = mCallBack;
        this.id = id;
        this.Date = date;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(MciResult mciresult) {
        // Nothing is reported without a callback. Otherwise a null result means no network, and a
        // failed result forwards only getMsg().
        if (mCallBack != null) {
            if (mciresult == null) {
                mCallBack
                        .onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_Business_HelpInfo_TASK);
            } else if (mciresult.getSuccess()) {
                mCallBack
                        .onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_Business_HelpInfo_TASK, mciresult);
            } else {
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_Business_HelpInfo_TASK,
                        mciresult.getMsg());
            }
            super.onPostExecute(mciresult);
        }
    }

    @Override
    protected MciResult doInBackground(String... params) {
        // Arguments passed to execute are unused; the request reads only these two fields.
        Object[] arrParam = new Object[]{id, Date};
        // The expected payload is a single MciCcBusinessHelpInfo rather than a list. It is
        // captured through an anonymous TypeToken subclass so the full type survives at runtime.
        Type zipType = new TypeToken<MciCcBusinessHelpInfo>() {
        }.getType();
        WebHttpService mService = new WebHttpService(
                zipType, zipType);
        MciResult result = mService
                .getResult(
                        "v10",
                        "GetCcBusinessHelpInfo",
                        KLApplication
                                .getInstance()
                                .getSignatureInstence(
                                        Integer.toString(UserUtil.getUserInfo() != null ?
                                                UserUtil.getFUID() : 0), UserUtil
                                                .getUserInfo() == null ? "" : UserUtil
                                                .getUserInfo().getPassword()), null, TaskParam.paraGetBusinessHelpInfo, arrParam);
        return result;
    }
}
