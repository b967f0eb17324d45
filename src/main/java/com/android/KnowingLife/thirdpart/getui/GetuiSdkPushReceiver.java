/*
 * Handles broadcasts from the Getui push SDK by switching on the integer "action" extra. Action
 * 10001 carries a JSON payload whose "type" picks a screen to open for its "id". Action 10002
 * carries the client ID, which is kept in cid and posted to the server by getDataFromService. The
 * upload callback reads the same field and, on success, saves it under the "getuiID" preference
 * that AppMainActivity checks before initializing push.
 */
package com.android.KnowingLife.thirdpart.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.KnowingLife.component.Media.MediaNoticeDetailActivity;
import com.android.KnowingLife.component.UserCenter.MyMessageInfoActivity;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收处理各种消息
 */
public class GetuiSdkPushReceiver extends BroadcastReceiver {

	/**
	 * Set on action 10002 and read later by getuiTaskCallBack, so the callback logs and stores the
	 * latest ID received by this receiver instance.
	 */
	private String cid;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {

		// 透传数据
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset; the JSON must hold an int "type" and
				// a string "id".
				String data = new String(payload);
				try {
					JSONObject object = new JSONObject(data);
					Intent iSite = new Intent();
					switch (object.getInt("type")) {
					// Types 0 and 1 both open the media notice detail screen with the id as
					// noticeID; type 2 opens the message screen with messageId and index 1; any
					// other type is ignored.
					case 0:
						iSite.setClass(context, MediaNoticeDetailActivity.class);
						iSite.putExtra("noticeID",object.getString("id"));
						iSite.putExtra("siteName", "推送智媒体");
						// The receiver's context is not an activity, so starting one needs
						// FLAG_ACTIVITY_NEW_TASK.
						iSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(iSite);
						break;
					case 1:
						iSite.setClass(context, MediaNoticeDetailActivity.class);
						iSite.putExtra("noticeID",object.getString("id"));
						iSite.putExtra("siteName", "推送智媒体");
						iSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(iSite);
						break;

					case 2:
						iSite.setClass(context, MyMessageInfoActivity.class);
						String item=object.getString("id");
						iSite.putExtra("messageId",item);
						iSite.putExtra("index", 1);
						iSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(iSite);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		// 获取ClientID
		case 10002:
			this.cid = bundle.getString("clientid");

			Log.e("PushManager", "GetuiSdkPushReceiver个推:" + cid);
			/*
			 * 获取ClientID(CID) 第三方应用需要将CID上传到第三方服务器，并且将当前用户帐号和CID进行关联，
			 * 以便日后通过用户帐号查找CID进行消息推送 */
			if (cid != null) {
				getDataFromService(context);
			}
			break;
		default:
			break;
		}
	}

	// 上传CID的回调
	private TaskCallBack getuiTaskCallBack = new TaskCallBack() {

		@Override
		public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
			Log.e("PushManager", "GetuiSdkPushReceiver个推:" + cid
					+ "onTaskStart");

		}

		@Override
		public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
			Log.e("PushManager", "GetuiSdkPushReceiver个推:" + cid + "onTaskEnd");
		}

		@Override
		public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {

			// The ID is stored only on success, so getuiID stays empty after a failed upload and
			// AppMainActivity initializes push again on its next resume.
			SharedPreferencesUtil
					.setStringValueByKey(
							"getuiID",
							cid);
			Log.e("PushManager", "GetuiSdkPushReceiver个推:" + cid + "成功");

		}

		@Override
		public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
			Log.e("PushManager", "GetuiSdkPushReceiver个推:" + cid
					+ "onPasswordError");

		}

		@Override
		public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
			Log.e("PushManager", "GetuiSdkPushReceiver个推:" + cid + "onNoWeb");

		}

		@Override
		public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
			Log.e("PushManager", "GetuiSdkPushReceiver个推:" + cid + "onFail");

		}

	};

	/**
	 * 将CID上传到服务器
	 */
	private void getDataFromService(Context context) {
		// Request parameters in order: the literal 1, the device serial number from the app's
		// mobile parameters, the client ID, and an empty string.
		List<Object> list = new ArrayList<Object>();
		list.add(1);
		list.add(KLApplication.getInstance().getMobileParamInstence()
				.getFSerialNo());
		list.add(cid);
		list.add("");
		GetWebResult.getWebResultByCallBack(context,
				GetWebResult.TASK_ID_LIST.METHOD_POST_SYS_PUSH_USER_REG, list,
				getuiTaskCallBack);
	}

}
