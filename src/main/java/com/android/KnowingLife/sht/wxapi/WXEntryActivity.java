/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to the API, which calls back
 * into onResp. A successful response posts a score update to the server, choosing task 6 or 3 by
 * the stored "isComeNotice" flag. The activity finishes after every response, whatever its code.
 */
package com.android.KnowingLife.sht.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	String appID = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;

	protected void onCreate(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this, appID, false);
		// handleIntent passes the intent to the SDK, which calls onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// A flag of 1 selects task 6. Any other value, including the default 0 when the flag
			// is unset, selects task 3.
			if(SharedPreferencesUtil.getIntValueByKey("isComeNotice",0)==1){
				initTask(6);
			}else{
				initTask(3);
			}
			
			break;
		default:
			break;
		}
		// Finishing does not wait for the score request started above, whose callback only shows a
		// toast.
		this.finish();
	}

	private void initTask(int task) {
		// The request takes the task number first, followed by the literal 1.
		List<Object> listData = new ArrayList<Object>();
		listData.add(task);
		listData.add(1);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_UPDATE_USER_SCORE, listData, new TaskCallBack() {
			
			@Override
			public void onTaskStart(TASK_ID_LIST taskId) {
				
			}
			
			@Override
			public void onTaskEnd(TASK_ID_LIST taskId) {
				
			}
			
			@Override
			public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
				// Only success gives feedback, a toast saying the share succeeded. The other
				// callbacks are empty.
				ToastUtil.showToast("分享成功");
			}
			
			@Override
			public void onPasswordError(TASK_ID_LIST taskId, String errMsg) {
				
			}
			
			@Override
			public void onNoWeb(TASK_ID_LIST taskId) {
				
			}
			
			@Override
			public void onFail(TASK_ID_LIST taskId, String errMsg) {
				
			}
			
			
		});
	}

}
