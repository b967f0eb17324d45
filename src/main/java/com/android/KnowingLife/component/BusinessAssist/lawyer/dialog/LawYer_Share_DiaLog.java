/*
 * Shows a bottom-anchored share panel for one MciCcQuestion, with four social platforms offered
 * through SharedHelper and a button that copies a share link. The constructor configures
 * SharedHelper's platforms for the activity and builds the view, and only then builds the link
 * from the question id. Because the link is read only in onClick, this order works as long as no
 * click can arrive during construction. Each platform share uses the question title, a fixed
 * recommendation text, the link and the same image. Each also passes this as the completion
 * callback, whose handler does nothing.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.KnowingLife.Basic.Helper.Share.SharedHelper;
import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcQuestion;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

    /**
     * <p>Title:分享dialog</p>
     * <p>Description:分享Title:分享dialog/p>
     */
    public class LawYer_Share_DiaLog implements View.OnClickListener, SharedHelper.SharedCallBack{
        Activity mContext;

        private Dialog mDialog;
        int width;
        MciCcQuestion question;
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
                RequestType.SOCIAL);
        ImageView share_sina,share_qqzore,share_weixin,share_weixinship,copy_url,fx,pl,back,dz,titback,gd;
        /**
         * Image attached to every share, built once in init() from the ic_shb drawable.
         */
        UMImage image;
        public LawYer_Share_DiaLog(Activity context, MciCcQuestion question, int width) {
            this.mContext = context;
            this.width = width;
            this.question=question;
            SharedHelper.getInstance().configPlatforms(mContext);
            init();
            shareHttp="http://www.share-site.example/sharepage/QuestionScan?Id="+question.getId();
        }
        /**
         * Share link, assigned after init() returns; it ends with the question id.
         */
        private String shareHttp;
        public void init() {
            // Stores 1 under the isComeNotice preference key each time a dialog is built.
            SharedPreferencesUtil.setIntValueByKey("isComeNotice",1);
            image=new UMImage(mContext, R.drawable.ic_shb);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.lawyer_question_detail_share_pop, null);
            mDialog = new Dialog(mContext, R.style.common_dialog);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            share_sina = (ImageView) view.findViewById(R.id.question_dialog_detail_share_sina);
            share_sina.setOnClickListener(this);
            share_qqzore = (ImageView) view.findViewById(R.id.question_dialog_detail_share_qqzore);
            share_qqzore.setOnClickListener(this);
            share_weixin = (ImageView) view.findViewById(R.id.question_dialog_detail_share_weixin);
            share_weixin.setOnClickListener(this);
            share_weixinship = (ImageView) view.findViewById(R.id.question_dialog_detail_share_weixinship);
            share_weixinship.setOnClickListener(this);
            copy_url = (ImageView) view.findViewById(R.id.question_dialog_detail_more_function_copy_url);
            copy_url.setOnClickListener(this);
            // These layout params make the content fill the dialog's width and wrap its height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setContentView(view,params);

        }

        public void dismiss() {
            mDialog.dismiss();
        }

        public void show() {
            // The width is applied after show() through the window's LayoutParams, so it is either
            // pixels or a MATCH_PARENT or WRAP_CONTENT constant.
            mDialog.show();
            Window mWindow = mDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setWindowAnimations(R.style.lawyermystyle);
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = width;
            mDialog.getWindow().setAttributes(lp);
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.question_dialog_detail_share_sina:
                    // Only the Sina share also appends the link to the body text; the other
                    // platforms get the bare text, with the link passed separately.
                    SharedHelper.getInstance().postShared(mContext,SHARE_MEDIA.SINA,question.getFTitle(),"这个案例值得一看"+shareHttp,shareHttp,image,this);
                    break;
                case R.id.question_dialog_detail_share_qqzore:
                    SharedHelper.getInstance().postShared(mContext,SHARE_MEDIA.QZONE,question.getFTitle(),"这个案例值得一看",shareHttp,image,this);
                    break;
                case R.id.question_dialog_detail_share_weixin:
                    SharedHelper.getInstance().postShared(mContext,SHARE_MEDIA.WEIXIN,question.getFTitle(),"这个案例值得一看",shareHttp,image,this);
                    break;
                case R.id.question_dialog_detail_share_weixinship:
                    SharedHelper.getInstance().postShared(mContext,SHARE_MEDIA.WEIXIN_CIRCLE,question.getFTitle(),"这个案例值得一看",shareHttp,image,this);

                    break;
                case R.id.question_dialog_detail_more_function_copy_url:
                    // Copying needs no network. It puts the link on the system clipboard and
                    // confirms with a toast, and the dialog stays open.
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareHttp);
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                    break;

            }

        }

        /**
         * Required by SharedHelper.SharedCallBack; nothing happens when a share finishes, and the
         * dialog stays open.
         */
        @Override
        public void onSharedComplete() {

        }
    }
