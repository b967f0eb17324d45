/*
 * Shows a bottom-anchored consultation dialog with a title field, a content field, a phone button
 * and a send button, tied to the web service through TaskCallBack. Send requires a non-empty title
 * and then posts the title and content as a question. Phone posts the stored number to a call task
 * without any check. Both buttons open one shared progress dialog that the callbacks close.
 * onSuccess tells the two tasks apart by TASK_ID_LIST: a true question result closes the dialog
 * and calls PriorityListener.refreshPriorityUI(). Any non-null call result starts a phone call to
 * callNum, but only if some network is connected.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

    /**
     * <p>Title:咨询dialog</p>
     */
    public class LawYer_zx_DiaLog implements View.OnClickListener,TaskCallBack{
        Activity mContext;

        private Dialog mDialog;
        private PriorityListener listener;
        EditText title,content;
        ImageButton phone,send;
        int width;
        /**
         * The number sent to the call task, which is later dialled through a tel: URI.
         */
        private String callNum;
        /**
         * Shared by both buttons: whichever request starts last replaces the reference. Each
         * callback dismisses it only while it is showing.
         */
        private ProgressDialog progressDialog;

        public LawYer_zx_DiaLog(Activity context, int width, PriorityListener listener,String callNum) {
            this.mContext = context;
            this.width = width;
            this.listener = listener;
            this.callNum=callNum;
            // init() must run here, since the fields, the buttons and mDialog used elsewhere are
            // assigned only there.
            init();
        }

        public void init() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.lawyer_zixun_dialog_layout, null);
            mDialog = new Dialog(mContext, R.style.common_dialog);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            title=(EditText) view.findViewById(R.id.lawyer_describe);
            content = (EditText) view.findViewById(R.id.lawyer_et_sms_back_content);
            phone=(ImageButton) view.findViewById(R.id.lawyer_btphone);
            phone.setOnClickListener(this);
            send = (ImageButton) view.findViewById(R.id.lawyer_send);
            send.setOnClickListener(this);
            mDialog.setContentView(view);
        }

        public void dismiss() {
            mDialog.dismiss();
        }

        public void show() {
            // The width is applied after show() through the window's LayoutParams, as pixels or a
            // MATCH_PARENT or WRAP_CONTENT constant.
            mDialog.show();
            Window mWindow = mDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setWindowAnimations(R.style.lawyermystyle);
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = width;
            mDialog.getWindow().setAttributes(lp);
        }
        public boolean check() {
            boolean result = true;
            // Only the title is checked. An empty or all-space content still passes and is sent as
            // an empty string.
            if (title.getText().toString().trim().length() == 0) {
                ToastUtil.show(mContext, "标题不能为空");
                result = false;
            }
            return result;
        }
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.lawyer_btphone:

                    // The phone button skips check(), so a call request can go out even when both
                    // fields are empty.
                    progressDialog = ProgressDialog.show(mContext, null, "正在提交...");
                    getPostSaveCall();
                    break;
                case R.id.lawyer_send:
                    if (check()) {
                        progressDialog = ProgressDialog.show(mContext, null, "正在提交...");
                        getPostCcRecommendData();

                    }
                    break;
                default:
                    break;
            }
        }
        /**
         * Returns true at the first network of any type whose state is CONNECTED. It returns false
         * when the ConnectivityManager or its network list is null, or when nothing is connected.
         * Example: Wi-Fi DISCONNECTED and mobile CONNECTED returns true at the second entry. Each
         * entry it checks is also printed to standard output with its index, state and type name.
         */
        public boolean isNetworkAvailable(Activity activity)
        {
            Context context = activity.getApplicationContext();
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
            {
                return false;
            }
            else
            {
                // 获取网络连接管理的对象
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if (info != null)
                {
                    for (int i = 0; i < info.length; i++)
                    {
                        System.out.println(i + "===状态===" + info[i].getState());
                        System.out.println(i + "===类型===" + info[i].getTypeName());
                        // 判断当前网络状态是否为连接状态
                        if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        private void getPostSaveCall() {
            WebHttpPost.initWebData(mContext);
            List<String> listconten=new ArrayList<>();
            listconten.add(content.getText().toString().trim());
            List<Object> objList = new ArrayList<Object>();
            // The call task receives only the number; the typed content is not part of this
            // request.
            objList.add(callNum);
            GetWebResult.getWebResultByCallBack(mContext, TASK_ID_LIST.METHOD_GET_LawYer_Call_TASK, objList, this);
        }
        private void getPostCcRecommendData() {
            WebHttpPost.initWebData(mContext);
            List<String> listconten=new ArrayList<>();
            listconten.add(content.getText().toString().trim());
            List<Object> objList = new ArrayList<Object>();
            // Arguments go by position: the trimmed title first, then a list holding the trimmed
            // content as its only element.
            objList.add(title.getText().toString().trim());
            objList.add(listconten);
            GetWebResult.getWebResultByCallBack(mContext, TASK_ID_LIST.METHOD_GET_LawYer_QUESTION_TASK, objList, this);
        }
        @Override
        public void onTaskStart(TASK_ID_LIST taskID) {

        }

        @Override
        public void onFail(TASK_ID_LIST taskID, String retMsg) {
            if (retMsg != null) {
                Toast.makeText(mContext, retMsg, Toast.LENGTH_LONG).show();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onNoWeb(TASK_ID_LIST taskID) {
            Toast.makeText(mContext, mContext.getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPasswordError(TASK_ID_LIST taskID, String strPwd) {

        }

        @Override
        public void onTaskEnd(TASK_ID_LIST taskID) {

        }

        @Override
        public void onSuccess(TASK_ID_LIST taskID, Object retObject) {

            // A null result for either task is reported as no network signal, and no call is
            // placed.
            if (retObject == null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.show(mContext, "无网络信号");
                return;
            } else {
                if (taskID == TASK_ID_LIST.METHOD_GET_LawYer_QUESTION_TASK) {
                    // For the question task the result must be a Boolean. The progress dialog
                    // closes before either outcome is shown.
                    boolean check = (Boolean) retObject;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (check) {
                        Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                        this.dismiss();
                        // 刷新界面

                        listener.refreshPriorityUI();


                    } else {
                        // On false the dialog stays open with its text, so the user can send
                        // again.
                        Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                }
                // For the call task the result's value is never read. Any non-null result leads to
                // the network check and then to the call.
                if (taskID == TASK_ID_LIST.METHOD_GET_LawYer_Call_TASK) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The call starts only when isNetworkAvailable() finds a connected network.
                    // Otherwise a toast reports no connection and nothing is dialled.
                    if(isNetworkAvailable(mContext)){
                        // ACTION_CALL dials at once rather than opening the dialler, which on
                        // Android requires the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://"+callNum));
                        mContext.startActivity(intent);
                    }else{
                        Toast.makeText(mContext, "当前无网络连接", Toast.LENGTH_SHORT).show();
                    }



                }
            }
        }
    }
