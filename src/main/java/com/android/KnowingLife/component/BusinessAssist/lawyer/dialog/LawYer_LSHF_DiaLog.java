/*
 * Shows a bottom-anchored dialog where the user types a reply to one MciCcQuestion and sends it to
 * the web service. The constructor stores the context, window width, listener and question, and
 * builds the view at once; show() then places the window. A send click checks the text, opens a
 * progress dialog and posts the question id with the text. The TaskCallBack methods close that
 * progress dialog and report the outcome; on a true result they also close this dialog and call
 * PriorityListener.refreshPriorityUI().
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcQuestion;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:评论提交dialog</p>
 * <p>Description:法律服务Title:评论提交dialog/p>
 */
public class LawYer_LSHF_DiaLog implements View.OnClickListener,TaskCallBack{
    Context mContext;

    private Dialog mDialog;
    /**
     * Called only after the server answers true, so the caller can reload what it shows.
     */
    private PriorityListener listener;
    EditText content;
    ImageButton send;
    /**
     * Copied into the window's LayoutParams.width in show(), so it is either pixels or one of the
     * MATCH_PARENT or WRAP_CONTENT constants.
     */
    int width;
    /**
     * Replaced on every accepted send click. onFail, onNoWeb and onSuccess each dismiss it only
     * while it is still showing, so a second callback does nothing to it.
     */
    private ProgressDialog progressDialog;
    MciCcQuestion question;

    public LawYer_LSHF_DiaLog(Context context, int width, PriorityListener listener,MciCcQuestion question) {
        this.mContext = context;
        this.width = width;
        this.listener = listener;
        this.question=question;
        // init() must run here because show(), check() and onClick() all use mDialog and content,
        // and only init() assigns them.
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.lawyer_submithf_dialog_layout, null);
        mDialog = new Dialog(mContext, R.style.common_dialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);


        content = (EditText) view.findViewById(R.id.lawyer_et_sms_back_lscontent);
        send = (ImageButton) view.findViewById(R.id.lawyer_lssend);
        send.setOnClickListener(this);




        mDialog.setContentView(view);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
        // Window settings are applied after show(), so every call to show() sets bottom gravity,
        // the animation and the width again.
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
        // Trimming means a reply made only of spaces counts as empty: the user gets a toast and
        // nothing is sent.
        if (content.getText().toString().trim().length() == 0) {
            ToastUtil.show(mContext, "内容不能为空");
            result = false;
        }
        return result;
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lawyer_lssend:
                if (check()) {
                    // The progress dialog opens before the request so that it covers the wait; the
                    // callbacks below close it.
                    progressDialog = ProgressDialog.show(mContext, null, "正在提交...");
                    getPostCcRecommendData();

                }
                break;
            default:
                break;
        }
    }
    private void getPostCcRecommendData() {
        WebHttpPost.initWebData(mContext);
        List<Object> objList = new ArrayList<Object>();
        // The service reads its arguments by position: the question id first, then the trimmed
        // reply.
        objList.add(question.getId());
        objList.add(content.getText().toString().trim());
        GetWebResult.getWebResultByCallBack(mContext, TASK_ID_LIST.METHOD_GET_LawYer_LSQUESTION_TASK, objList, this);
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

        // A null result is reported as no network signal rather than as a failed submit.
        if (retObject == null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtil.show(mContext, "无网络信号");
            return;
        } else {
            if (taskID == TASK_ID_LIST.METHOD_GET_LawYer_LSQUESTION_TASK) {
                // For this task the result must be a Boolean, and true means the reply was
                // accepted.
                boolean check = (Boolean) retObject;
                if (check) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                    this.dismiss();
                    // 刷新界面

                    listener.refreshPriorityUI();


                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // On false only the progress dialog closes, so this dialog stays open with the
                    // typed text for another try.
                    Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
