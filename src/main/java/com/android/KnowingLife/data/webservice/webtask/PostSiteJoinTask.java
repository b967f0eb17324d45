/*
 * Sends a request to join a site to the PostSiteJoin service method in the background, with no
 * dialog. The constructor captures the applicant's details. doInBackground sends them in a fixed
 * order, signed with the current user's FUID and password, and also attaches KLApplication's
 * mobile parameter object. onPostExecute routes the result to the callback: null to onNoWeb,
 * success to onSuccess with the content, and anything else to onFail with the server message. When
 * no callback was given, nothing is reported.
 */
package com.android.KnowingLife.data.webservice.webtask;

import android.os.AsyncTask;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 运行方式异步
 * 运用范围申请加入站点调用参数
 *
 */
public class PostSiteJoinTask extends AsyncTask<String, Void, MciResult> {
    private TaskCallBack mCallBack;
    private String siteCode;
    private String name;
    private String mobiCode;
    private boolean mobiCodeIsTest;
    private String company;
    private String verifyCode;
    /**
     * 参数说明
     * siteCode站点代码
     * name姓名
     * mobiCode申请人的手机号
     * mobiCodeIsTest是否已经验证了手机号
     * company单位名称
     * verifyCode填写的验证码
     */
    public PostSiteJoinTask(TaskCallBack CallBack, String siteCode,String name,String mobiCode,
    		boolean mobiCodeIsTest,String company,String verifyCode) {
        mCallBack = CallBack;
        this.siteCode = siteCode;
        this.name = name;
        this.mobiCode = mobiCode;
        this.mobiCodeIsTest = mobiCodeIsTest;
        this.company = company;
        this.verifyCode = verifyCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
  protected MciResult doInBackground(String... params) {
        // If the task is cancelled before work starts, no request is sent and null is returned;
        // AsyncTask then calls onCancelled instead of onPostExecute.
        if (!isCancelled()) {
        	// This order is the order sent with TaskParam.paraPostSiteJoin; mobiCodeIsTest is
        	// boxed to a Boolean here.
        	Object[] arrParam={siteCode,name,mobiCode,mobiCodeIsTest,company,verifyCode};
            Type zipType = new TypeToken<Object>() {}.getType();
            WebHttpService mService = new WebHttpService(zipType, zipType);
            // The only task here that passes the mobile parameter object instead of null as the
            // fourth argument. getUserInfo() must be non-null, or this throws on the background
            // thread.
            return mService.getResult(
					 "v10", "PostSiteJoin",
                     KLApplication
                             .getInstance()
                             .getSignatureInstence(
                            		 Integer.toString(UserUtil.getFUID()),
                                     UserUtil.getUserInfo().getPassword()),
                     KLApplication.getInstance().getMobileParamInstence(), TaskParam.paraPostSiteJoin, arrParam);		
        	}else{
        		return null;
        }
    }

    @Override
    protected void onPostExecute(MciResult mciResult) {
        if (mCallBack != null) {
            if (mciResult == null) {
                mCallBack.onNoWeb(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_JOIN_TASK);
            } else if (mciResult.getSuccess())
                mCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_JOIN_TASK,
                        mciResult.getContent()); // 服务器返回对象实体
            else
                mCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_POST_SITE_JOIN_TASK,
                		mciResult.getMsg()); // 失败服务器返回msg
            super.onPostExecute(mciResult);
        }
    }

}
