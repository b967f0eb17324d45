/*
 * Callbacks for a task identified by GetWebResult.TASK_ID_LIST. They cover start and end, plus no
 * network, failure, password error and success with a result object.
 */
package com.android.KnowingLife.data.webservice;

public interface TaskCallBack {
	void onTaskStart(GetWebResult.TASK_ID_LIST Task_ID);

	void onTaskEnd(GetWebResult.TASK_ID_LIST Task_ID);

	void onNoWeb(GetWebResult.TASK_ID_LIST Task_ID);

	void onFail(GetWebResult.TASK_ID_LIST Task_ID, String errorMessage);

	void onPasswordError(GetWebResult.TASK_ID_LIST Task_ID, String errorMessage);

	void onSuccess(GetWebResult.TASK_ID_LIST Task_ID, Object object);
}
