/*
 * initTask sends the task number and a 1 to the score-update web method through GetWebResult. Only
 * success is acted on, with a toast; every other callback is empty, so a failed report passes
 * without notice.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.app.Activity;

import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享完成后向服务器报告，为用户加积分（task：6 文章分享，3 其他分享）
 */
public class ShareManager {

	public static void initTask(int task, Activity activity) {
		List<Object> listData = new ArrayList<Object>();
		listData.add(task);
		listData.add(1);
		// The activity is handed on to GetWebResult, which invokes the callbacks below.
		GetWebResult.getWebResultByCallBack(activity, TASK_ID_LIST.METHOD_POST_UPDATE_USER_SCORE, listData, new TaskCallBack() {

			@Override
			public void onTaskStart(TASK_ID_LIST taskId) {
			}

			@Override
			public void onTaskEnd(TASK_ID_LIST taskId) {
			}

			@Override
			public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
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
