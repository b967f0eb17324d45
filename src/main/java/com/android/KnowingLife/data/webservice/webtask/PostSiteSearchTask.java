/*
 * Searches sites on the server as an AsyncTask and hands back the matches. The constructor
 * captures the filters (serial number, bid, rid, address and keyword) and a flag for full code
 * matching. doInBackground sends them to WebHttpService's "PostSiteSearch" method, signed with the
 * current user's credentials, with a List<MciSiteInfoSearch> type given as both Type arguments.
 * onPostExecute then calls exactly one of onNoWeb, onSuccess with the content, or onFail with the
 * server message, if a callback was given.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoSearch;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 站点搜索
 * 
 */
public class PostSiteSearchTask extends AsyncTask<String, Void, MciResult> {

    private TaskCallBack mCallBack;
    private String serialNo;
    private String bid;
    private String rid;
    private String address;
    private String key;
    private boolean codeFullMatch;

    public PostSiteSearchTask(TaskCallBack CallBack, String serialNo, String bid, String rid, String address, String key, boolean codeFullMatch) {
        this.mCallBack = CallBack;
        this.serialNo = serialNo;
        this.bid = bid;
        this.rid = rid;
        this.address = address;
        this.key = key;
        this.codeFullMatch = codeFullMatch;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MciResult doInBackground(String... params) {
        // Six values in all. The four filters follow serialNo, and codeFullMatch is autoboxed to
        // Boolean and goes last.
        Object[] arrParam = new Object[]{serialNo, bid, rid, address, key, codeFullMatch};

        // The anonymous TypeToken subclass keeps the generic argument List<MciSiteInfoSearch> at
        // runtime, which List.class alone cannot express because of type erasure. This is the only
        // task shown with a concrete element type rather than Object or String.
        Type zipType = new TypeToken<List<MciSiteInfoSearch>>(){}.getType();

        WebHttpService mService = new WebHttpService(zipType, zipType);
        MciResult result = mService.getResult("v10", "PostSiteSearch",
                KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getFUID()), UserUtil.getUserInfo().getPassword()), null, TaskParam.paraPostSiteSearch, arrParam);
        return result;
    }

    @Override
    protected void onPostExecute(MciResult result) {
        if (mCallBack != null) {
            if (result == null) {
                mCallBack.onNoWeb(TASK_ID_LIST.METHOD_POST_SITE_SEARCH_TASK);
            } else if (result.getSuccess()) {
                mCallBack.onSuccess(TASK_ID_LIST.METHOD_POST_SITE_SEARCH_TASK, result.getContent());
            } else {
                mCallBack.onFail(TASK_ID_LIST.METHOD_POST_SITE_SEARCH_TASK, result.getMsg());
            }
            super.onPostExecute(result);
        }
    }
}
