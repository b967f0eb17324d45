/*
 * Reads the stored IM conversation list from the local database on a background thread and hands
 * it to the callback on the UI thread, tagged with the METHOD_GETIMMESSAGE_TASK id. Any exception
 * from the query is printed and swallowed, so it reaches the callback as a null list and is
 * reported through onFail.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;

import java.util.ArrayList;

public class GetIMMessageTask extends AsyncTask<Void, Void, ArrayList<IMConversation>> {

    private TaskCallBack mTaskCallBack;

    public GetIMMessageTask(TaskCallBack taskCallBack) {
        mTaskCallBack = taskCallBack;
    }

    @Override
    protected ArrayList<IMConversation> doInBackground(Void... voipId) {
        ArrayList<IMConversation> list = null;
        try {
            // A new DBService is created for each run, so no database helper is kept between
            // executions.
            list = new DBService().queryIMConversation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<IMConversation> result) {
        super.onPostExecute(result);
        // Only null counts as failure; an empty list still goes to onSuccess.
        if (result != null) {
            mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GETIMMESSAGE_TASK, result);
        } else {
            mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GETIMMESSAGE_TASK, "error");
        }
    }

}
