/*
 * Restores the phone's contacts from a cloud copy in two phases, and reports progress on a
 * horizontal dialog that the user cannot cancel. doInBackground fetches a list of MciLocalBook
 * records with "GetSysUserLocal". It first deletes every local contact in batches of 50 and then
 * writes the fetched records in batches of 50 through ContactPhoneInfo. Each batch publishes a
 * phase number and a percentage. progressDialog is created in onPreExecute, updated in
 * onProgressUpdate and dismissed in onPostExecute, so it relies on AsyncTask calling these in that
 * order. onPostExecute reports the outcome to the callback and records a failure in shared
 * preferences.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.widget.ProgressBar;

import com.android.KnowingLife.data.bean.webbean.MciLocalBook;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.ui.widget.entity.ContactPhoneInfo;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 从云后台恢复用户通讯录：先删除本地联系人，再写入云后台返回的联系人
 * 
 */
public class GetSysUserLocalTask extends AsyncTask<Void, Integer, MciResult>
{
    private Context context;

    private TaskCallBack callBack;

    /**
     * Sent as the only request parameter of GetSysUserLocal.
     */
    private int backFlag;

    /**
     * Exists only after onPreExecute. onProgressUpdate uses it without a null check.
     */
    private ProgressDialog progressDialog;

    private ProgressBar progressBar;// 实例化

    /**
     * Set only when the server returns success with content, which is the only case where contacts
     * are changed.
     */
    private ContactPhoneInfo info;

    public GetSysUserLocalTask(Context context, TaskCallBack callBack, int backFlag)
    {
        this.context = context;
        this.callBack = callBack;
        this.backFlag = backFlag;
        progressBar = new ProgressBar(context);// 实例化
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平的
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在整理联系人,请不要离开。。。");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot close the dialog while contacts are being deleted and
        // rewritten.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected MciResult
            doInBackground(Void... param)

    {
        // The backFlag value goes positionally as the single request argument.
        Object[] arrParam =
            {
                backFlag
            };
        Type zipType = new TypeToken<List<MciLocalBook>>()
        {
        }.getType();
        WebHttpService mService = new WebHttpService(zipType, zipType);
        MciResult mResult = mService.getResult(
                "v10",
                "GetSysUserLocal", KLApplication.getInstance()
                        .getSignatureInstence(Integer.toString(UserUtil.getFUID()),
                                UserUtil.getUserInfo().getPassword()), null,
                TaskParam.paraGetSysUserLocal, arrParam);
        if (mResult != null)
        {
            // 说明同步成功
            if (mResult.getSuccess() && mResult.getContent() != null)
            {

                SystemClock.currentThreadTimeMillis();//计时器
                // Batch size shared by the delete phase and the insert phase.
                int count = 50;//每次写入50条数据
                int deleteCurrentCount = 0;
                @SuppressWarnings("unchecked")
                List<MciLocalBook> localBookList = new ArrayList<MciLocalBook>((List<MciLocalBook>)mResult.getContent());
                info = new ContactPhoneInfo(context);
                // 本地联系人id集合
                List<String> localList = new ArrayList<String>();
                // 查询所有联系人
                ContentResolver cr = context.getContentResolver();
                // Only _id is read from each row. The other columns and the sort order do not
                // affect which contacts are deleted.
                Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[] {
                        ContactsContract.Contacts._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER }, null, null, "sort_key COLLATE LOCALIZED asc");

                // If the query returns null, localList stays empty, the delete loop is skipped and
                // the fetched records are still inserted.
                if (cursor != null)
                {
                    // 循环遍历
                    while (cursor.moveToNext())
                    {
                        // 获取联系人id
                        String phoneId = cursor.getString(cursor.getColumnIndex("_id"));
                        localList.add(phoneId);
                    }
                    cursor.close();
                }
                // The size is captured before deleteLocal starts shrinking localList, so the
                // percentage uses the original total.
                int listSize = localList.size();
                while (deleteCurrentCount < listSize)
                {
                    // Each call removes up to 50 IDs from the head of localList. With 120 contacts
                    // the calls take 50, 50 and then 20, after which the loop ends.
                    info.deleteContactList(deleteLocal(localList, count));
                    deleteCurrentCount = deleteCurrentCount + count;
                    // Phase 0 is deletion. With 100 contacts the two batches report 50 and then
                    // 100.
                    int progressValue = deleteCurrentCount * 100 / listSize;
                    publishProgress(0, progressValue);
                }
                int currentCount = 0;
                // The length is captured before getCountList drains localBookList. An empty list
                // skips the loop and leaves the result successful.
                int lenth = localBookList.size();
                while (currentCount < lenth)
                {
                    // getCountList drains localBookList from the head. That list is a copy of
                    // mResult.getContent(), so onSuccess later receives the full list. A batch
                    // that could not be written ends the restore as a failure.
                    if (!info.insertContactList(getCountList(localBookList, count)))
                    {
                        mResult.setSuccess(false);
                        mResult.setMsg("恢复联系人失败");
                        break;
                    }
                    currentCount = currentCount + count;
                    // Phase 1 is insertion. For example, 200 records report 25, 50, 75 and 100.
                    int progressValue = currentCount * 100 / lenth;
                    publishProgress(1, progressValue);
                }
            }
        }
        else
        {
            // A null result then reaches onNoWeb in onPostExecute.
            ToastUtil.showToast("网络联系失败，请检查网络");
        }
        return mResult;
    }

    /**
     * <p>
     * Title: deleteLocal
     * </p>
     * <p>
     * Description:从联系人id集合中取出最多count个，用于批量删除
     * </p>
     * 
     * @param localList 联系人的id集合
     * @return 删除的联系人id集合
     */
    private List<String> deleteLocal(List<String> localList, int count)
    {
        List<String> localListDelete = new ArrayList<String>();
        if(localList.size()<count) count = localList.size();
        for (int i = 0; i < count; i++)
        {
            localListDelete.add(localList.get(0));
            localList.remove(0);
        }
        return localListDelete;
    }

    /**
     * <p>
     * Title: getCountList
     * </p>
     * <p>
     * Description: 从源List中取出最多count条数据
     * </p>
     * 
     * @param list 包含源数据集合
     * @return 新的集合
     */

    private List<MciLocalBook> getCountList(List<MciLocalBook> list, int count)
    {
        List<MciLocalBook> tmpList = new ArrayList<MciLocalBook>();
        if(list.size()<count) count = list.size();
        for (int i = 0; i < count; i++)
        {
            tmpList.add(list.get(0));
            list.remove(0);
        }
        return tmpList;
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        // values[0] is the phase (0 delete, 1 insert) and values[1] is the percentage.
        if (values[0] == 0)
        {
            progressDialog.setProgress(values[1]);
        }
        if (values[0] == 1)
        {
            // The message changes only for insert-phase updates, so it switches when the first
            // insert batch finishes.
            progressDialog.setMessage("正在恢复联系人，请稍后。。。");
            progressDialog.setProgress(values[1]);
        }
    }

    @Override
    protected void onPostExecute(MciResult result)
    {
        if (callBack != null)
        {
            if (result == null)
            {
                callBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_LOCAL);
            }
            else
            {
                if (result.getSuccess())
                {
                    callBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_LOCAL,
                            result.getContent());
                }
                else
                {
                    callBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_SYS_USER_LOCAL, result.getMsg());
                    // A failure, from the server or in writing the contacts, sets "disaster" to 1.
                    // A null result (no network) leaves it untouched.
                    SharedPreferencesUtil.setIntValueByKey("disaster", 1);
                }
            }
        }
        // The dialog is dismissed whether or not a callback was given.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();// 取消进度条的显示
        }
        super.onPostExecute(result);
    }
}
