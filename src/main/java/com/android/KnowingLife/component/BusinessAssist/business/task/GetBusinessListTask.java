/*
 * Fetches one page of business-list entries from the web service on a background thread and
 * reports the outcome to a TaskCallBack. The constructor captures the query text and paging
 * values. doInBackground builds a signed request from them, and onPostExecute, back on the UI
 * thread, makes one of onNoWeb, onSuccess or onFail, each tagged METHOD_GET_Business_LIST_TASK.
 */
package com.android.KnowingLife.component.BusinessAssist.business.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessList;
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

public class GetBusinessListTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;
    private String queryName;
    private int page;
    private int pageSize;

    public GetBusinessListTask(TaskCallBack mCallBack, String queryName,
                               int page, int pageSize) {
        this.mCallBack = mCallBack;
        this.queryName = queryName;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(MciResult mciresult) {
        // With no callback registered, the result is dropped silently.
        if (mCallBack != null) {
            // A null result is treated as no network. A non-null one is split by its success flag:
            // the whole result is passed on success, and only its message on failure.
            if (mciresult == null) {
                mCallBack
                        .onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_Business_LIST_TASK);
            } else if (mciresult.getSuccess()) {
                mCallBack
                        .onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_Business_LIST_TASK, mciresult);
            } else {
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_Business_LIST_TASK,
                        mciresult.getMsg());
            }
            super.onPostExecute(mciresult);
        }
    }

    @Override
    protected MciResult doInBackground(String... params) {
        // The varargs given to execute are ignored. The request uses the constructor values in the
        // order queryName, page, pageSize, so "shop", 1 and 20 are sent as ["shop", 1, 20].
        Object[] arrParam = new Object[]{queryName, page, pageSize};
        // The anonymous TypeToken subclass keeps the generic List<MciCcBusinessList> type at
        // runtime, which a plain class literal would erase. The same type is given for both
        // service constructor arguments.
        Type zipType = new TypeToken<List<MciCcBusinessList>>() {
        }.getType();
        WebHttpService mService = new WebHttpService(
                zipType, zipType);
        // The signature uses the FUID as text when user info exists and 0 otherwise, with the
        // stored password or an empty one.
        MciResult result = mService
                .getResult(
                        "v10",
                        "GetCcBusinessList",
                        KLApplication
                                .getInstance()
                                .getSignatureInstence(
                                        Integer.toString(UserUtil.getUserInfo() != null ?
                                                UserUtil.getFUID() : 0), UserUtil
                                                .getUserInfo() == null ? "" : UserUtil
                                                .getUserInfo().getPassword()), null, TaskParam.paraGetBusinessList,arrParam);
        return result;
    }
}
