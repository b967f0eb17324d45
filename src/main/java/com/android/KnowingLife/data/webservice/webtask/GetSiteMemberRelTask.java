/*
 * Downloads site-member relation rows for a set of site codes, saves them locally and reports the
 * outcome to a TaskCallBack. doInBackground signs the "GetSiteMemberRel" request with the current
 * user's id and password. It stores a successful List<MciSiteMemberRel> through DBService together
 * with the result message, then returns the MciResult. onPostExecute turns that result into
 * onNoWeb, onSuccess or onFail, so the save is complete before any callback runs.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberRel;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetSiteMemberRelTask extends AsyncTask<Void, Void, MciResult> {

    private TaskCallBack mCallBack;

    private List<String> mSiteCodes;

    private String mLastGetTime;

    private int mPageSize;

    private List<String> mFirstCodes;

    @SuppressWarnings("unchecked")
    public GetSiteMemberRelTask(TaskCallBack CallBack, List<String> siteCodes,
            List<String> firstCodes, String lastGetTime, int pageSize) {

        this.mCallBack = CallBack;
        this.mSiteCodes = siteCodes;
        this.mFirstCodes = firstCodes;
        this.mLastGetTime = lastGetTime;
        this.mPageSize = pageSize;
    }

    @Override
    protected MciResult doInBackground(Void... params) {
        // The inputs are passed positionally with TaskParam.paraGetSiteMemberRel; mPageSize is
        // autoboxed to Integer to fit the Object array.
        Object[] arrParam = new Object[] {
                mSiteCodes, mFirstCodes, mLastGetTime, mPageSize
        };
        // TypeToken captures List<MciSiteMemberRel>, so the list is deserialized with the right
        // element type instead of generic maps.
        Type zipType = new TypeToken<List<MciSiteMemberRel>>() {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        // This path expects a logged-in user, because getUserInfo() is dereferenced without a null
        // check. Mobile parameters are passed as null.
        MciResult mResult = mService
                .getResult("v10",
                        "GetSiteMemberRel",
                        KLApplication.getInstance().getSignatureInstence(
                                Integer.toString(UserUtil.getFUID()),
                                UserUtil.getUserInfo().getPassword()), null,
                        TaskParam.paraGetSiteMemberRel, arrParam);
        // On success, the message field is handed to saveSiteMemberRel along with the rows. A
        // missing or failed result leaves local data untouched, but onPostExecute still reports
        // it.
        if (mResult != null && mResult.getSuccess()) {
            DBService db = new DBService();
            db.saveSiteMemberRel((List<MciSiteMemberRel>) mResult.getContent(),
                    mResult.getMsg());
        }
        return mResult;
    }

    @Override
    protected void onPostExecute(MciResult result) {
        if (null != mCallBack) {
            // Null means no response (onNoWeb), success passes the row list to onSuccess, and any
            // other result passes the server message to onFail.
            if (result == null) {
                mCallBack.onNoWeb(TASK_ID_LIST.METHOD_GET_SITE_MEMBERREL_TASK);
            }
            else if (result.getSuccess()) {
                mCallBack.onSuccess(TASK_ID_LIST.METHOD_GET_SITE_MEMBERREL_TASK, result.getContent());
            }
            else {
                mCallBack.onFail(TASK_ID_LIST.METHOD_GET_SITE_MEMBERREL_TASK, result.getMsg());
            }
            super.onPostExecute(result);
        }
    }

}
