/*
 * Submits a new business-help post to PostCcAddBusinessHelp on a background thread. The post is a
 * MciCcBusinessHelpPostInfo body plus a list of image strings. The request is signed with the
 * current user's FUID and password, falling back to 0 and an empty password when no user info is
 * stored. onPostExecute reports the outcome to the TaskCallBack under
 * METHOD_PostCcAddBusinessHelp_TASK.
 */
package com.android.KnowingLife.component.BusinessAssist.business.task;

import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelpPostInfo;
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

public class PostCcAddBusinessHelpTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;
    private MciCcBusinessHelpPostInfo body;
    /**
     * Images as strings, sent as the second request value after the body.
     */
    private List<String> imgData;

    public PostCcAddBusinessHelpTask(TaskCallBack mCallBack,  MciCcBusinessHelpPostInfo body, List<String> imgData) {
        this.mCallBack = mCallBack;
        this.body=body;
        this.imgData=imgData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(MciResult mciresult) {
        if (mCallBack != null) {
            if (mciresult == null) {
                mCallBack
                        .onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_PostCcAddBusinessHelp_TASK);
            } else if (mciresult.getSuccess()) {
                // Unlike the list tasks, success hands the callback only the boolean from
                // getSuccess(), not the result object. That boolean is always true on this branch.
                mCallBack
                        .onSuccess(GetWebResult.TASK_ID_LIST.METHOD_PostCcAddBusinessHelp_TASK, mciresult.getSuccess());
            } else {
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_PostCcAddBusinessHelp_TASK,
                         mciresult.getMsg());
            }
            super.onPostExecute(mciresult);
        }
    }

    @Override
    protected MciResult doInBackground(String... params) {
        // The body and the image list go as two positional values; the varargs given to execute
        // are ignored.
        Object[] arrParam = new Object[]{body,imgData};
        // The response is typed as a generic List<Object>, so no specific bean is deserialized for
        // it.
        Type zipType = new TypeToken<List<Object>>() {
        }.getType();
        WebHttpService mService = new WebHttpService(
                zipType, zipType);
        MciResult result = mService
                .getResult(
                        "v10",
                        "PostCcAddBusinessHelp",
                        KLApplication
                                .getInstance()
                                .getSignatureInstence(
                                        Integer.toString(UserUtil.getUserInfo() != null ?
                                                UserUtil.getFUID() : 0), UserUtil
                                                .getUserInfo() == null ? "" : UserUtil
                                                .getUserInfo().getPassword()), null, TaskParam.PostCcAddBusinessHelp, arrParam);
        return result;
    }
}
