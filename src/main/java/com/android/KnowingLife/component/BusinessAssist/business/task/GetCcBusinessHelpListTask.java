/*
 * Loads a page of business-help entries in the background, filtered by FSCode, type, query text
 * and ordering, and reports back through a TaskCallBack. All six values come from the constructor
 * and are sent positionally to GetCcBusinessHelpList alongside TaskParam.GetCcBusinessHelpList.
 * The reply is typed as a list of MciCcBusinessHelp. onPostExecute dispatches to onNoWeb,
 * onSuccess or onFail with METHOD_GET_BusinessHelp_LIST_TASK.
 */
package com.android.KnowingLife.component.BusinessAssist.business.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelp;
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

public class GetCcBusinessHelpListTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;
    private String queryName,FSCode;
    private int orderType,page,size,type;

    /**
     * The argument order (FSCode, type, queryName, orderType, page, size) differs from the field
     * declarations but matches the order doInBackground sends them in.
     */
    public GetCcBusinessHelpListTask(TaskCallBack mCallBack, String FSCode, int type, String queryName, int orderType,
                                     int page, int size) {
        this.mCallBack = mCallBack;
        this.FSCode = FSCode;
        this.type = type;
        this.orderType = orderType;
        this.queryName = queryName;
        this.page = page;
        this.size=size;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(MciResult mciresult) {
        // A null result is reported as no network. A successful result is passed whole, and a
        // failed one by message only. With no callback, nothing is reported.
        if (mCallBack != null) {
            if (mciresult == null) {
                mCallBack
                        .onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_BusinessHelp_LIST_TASK);
            } else if (mciresult.getSuccess()) {
                mCallBack
                        .onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_BusinessHelp_LIST_TASK, mciresult);
            } else {
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_BusinessHelp_LIST_TASK,
                        mciresult.getMsg());
            }
            super.onPostExecute(mciresult);
        }
    }

    @Override
    protected MciResult doInBackground(String... params) {
        // Execute arguments are ignored. For example, FSCode "A1", type 2, query "repair",
        // orderType 0, page 1 and size 10 produce ["A1", 2, "repair", 0, 1, 10], with the ints
        // boxed as Integer.
        Object[] arrParam = new Object[]{FSCode, type, queryName, orderType, page, size};
        Type zipType = new TypeToken<List<MciCcBusinessHelp>>() {
        }.getType();
        WebHttpService mService = new WebHttpService(
                zipType, zipType);
        MciResult result = mService
                .getResult(
                        "v10",
                        "GetCcBusinessHelpList",
                        KLApplication
                                .getInstance()
                                .getSignatureInstence(
                                        Integer.toString(UserUtil.getUserInfo() != null ?
                                                UserUtil.getFUID() : 0), UserUtil
                                                .getUserInfo() == null ? "" : UserUtil
                                                .getUserInfo().getPassword()), null, TaskParam.GetCcBusinessHelpList, arrParam);
        return result;
    }
}
