/*
 * Fetches the site list from the web service in the background, stores it locally on success, then
 * reports the outcome to a TaskCallBack on the UI thread. The constructor captures every request
 * input. doInBackground signs the "GetSiteList" call, sends it through WebHttpService and writes a
 * successful MciSiteInfoUser through DBService. onPostExecute maps the returned MciResult to
 * onNoWeb, onSuccess or onFail. The save finishes before doInBackground returns, so local data is
 * already written when the callback fires.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciJoinedSiteParam;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoUser;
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

public class GetSiteListTask extends AsyncTask<String, Void, MciResult> {

    private TaskCallBack mCallBack;

    private Context mContext;

    /**
     * Sent as the first positional request argument, ahead of the site code and the last-get time.
     */
    private List<MciJoinedSiteParam> mallSites;

    private String mInSiteCode;

    private String mLastGetTime;

    @SuppressWarnings("unchecked")
    public GetSiteListTask(Context context, TaskCallBack callBack,
            List<MciJoinedSiteParam> allSites, String inSiteCode, String lastGetTime) {
        this.mContext = context;
        this.mCallBack = callBack;
        this.mallSites = allSites;
        this.mInSiteCode = inSiteCode;
        this.mLastGetTime = lastGetTime;
    }

    @Override
    protected MciResult doInBackground(String... arg0) {
        MciResult mResult;
        // A task cancelled before its work starts skips the request. AsyncTask then calls
        // onCancelled instead of onPostExecute, so the callback hears nothing.
        if (isCancelled()) {
            return null;
        }
        Object[] arrParam = new Object[] {
                mallSites, mInSiteCode, mLastGetTime
        };
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the response
        // content can be deserialized as MciSiteInfoUser; the same type goes to both constructor
        // arguments.
        Type zipType = new TypeToken<MciSiteInfoUser>() {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        // With no logged-in user, the request is signed with an empty id and an empty password, so
        // this task can also run for guests.
        String fUid = "";
        String passWord = "";
        if (UserUtil.isUserLogin()) {
            fUid = Integer.toString(UserUtil.getFUID());
            passWord = UserUtil.getUserInfo().getPassword();
        }
        // Unlike the other tasks here, this call passes the mobile parameter instance instead of
        // null.
        mResult = mService.getResult("v10", "GetSiteList", KLApplication.getInstance()
                .getSignatureInstence(fUid, passWord), KLApplication.getInstance()
                .getMobileParamInstence(), TaskParam.paraGetSiteList, arrParam);
        // A null result means no response came back. Only a successful result is persisted, and
        // its content is cast to MciSiteInfoUser to match zipType.
        if (mResult != null && mResult.getSuccess()) {
            DBService db = new DBService();
            db.saveSiteInfo((MciSiteInfoUser) mResult.getContent());
        }
        return mResult;
    }

    @Override
    protected void onPostExecute(MciResult result) {
        if (null != mCallBack) {
            // Null maps to onNoWeb, success to onSuccess with the content, and anything else to
            // onFail with the server message; each is tagged with this task's id so a shared
            // callback can tell which task finished.
            if (result == null) {
                mCallBack.onNoWeb(TASK_ID_LIST.METHOD_GET_SITE_LIST_TASK);
            }
            else if (result.getSuccess()) {
                mCallBack.onSuccess(TASK_ID_LIST.METHOD_GET_SITE_LIST_TASK, result.getContent());
            }
            else {
                mCallBack.onFail(TASK_ID_LIST.METHOD_GET_SITE_LIST_TASK, result.getMsg());
            }
            super.onPostExecute(result);
        }
    }

}
