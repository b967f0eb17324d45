/*
 * Starts GetWebResult tasks after StandIn.restart() and reduces each callback to one outcome
 * string: noWeb, fail:msg, password:msg or success:size. run starts a task and blocks until some
 * callback has filled outcome[0]. JUnit makes a new instance per test, so outcome starts null in
 * each test.
 */
package com.android.KnowingLife.data.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A task started through GetWebResult against the running stand-in reports success, failure or no network. */
@RunWith(RobolectricTestRunner.class)
public class GetWebResultTest {
	/**
	 * This is a one-element array so the anonymous callback can write it. null means no outcome
	 * has arrived yet.
	 */
	private final String[] outcome = new String[1];
	private final TaskCallBack callBack = new TaskCallBack() {
		public void onTaskStart(TASK_ID_LIST id) {
		}

		public void onTaskEnd(TASK_ID_LIST id) {
		}

		public void onNoWeb(TASK_ID_LIST id) {
			outcome[0] = "noWeb";
		}

		public void onFail(TASK_ID_LIST id, String msg) {
			outcome[0] = "fail:" + msg;
		}

		public void onPasswordError(TASK_ID_LIST id, String msg) {
			outcome[0] = "password:" + msg;
		}

		public void onSuccess(TASK_ID_LIST id, Object content) {
			// Success content is taken as a list, and only its size is kept.
			outcome[0] = "success:" + ((List<?>) content).size();
		}
	};
	private Context context;

	@Before
	public void startServer() throws Exception {
		StandIn.restart();
		context = RuntimeEnvironment.getApplication();
	}

	private String run(TASK_ID_LIST id, Object... params) throws Exception {
		// Params go as a positional list in the order given.
		GetWebResult.getWebResultByCallBack(context, id, Arrays.asList(params), callBack);
		StandIn.waitFor(() -> outcome[0] != null);
		return outcome[0];
	}

	@Test
	public void regionsReachTheAreaTable() throws Exception {
		assertTrue(run(TASK_ID_LIST.METHOD_GET_SYS_REGION, 1, "").startsWith("success:"));
		assertTrue(new DBService().getAreaInfoName("330106").contains("西湖区"));
	}

	@Test
	public void aRefusedCallReportsTheServersMessage() throws Exception {
		// Asked for user info without a login, the server refuses, and its message must come back
		// through onFail.
		assertEquals("fail:请先登录", run(TASK_ID_LIST.METHOD_GET_SYS_USER_INFO));
	}

	@Test
	public void noServerMeansNoWeb() throws Exception {
		// With serverRoot pointed at port 9 on loopback the connection fails, and that must be
		// reported as onNoWeb, not onFail.
		WebHttpPost.serverRoot = "http://127.0.0.1:9";
		assertEquals("noWeb", run(TASK_ID_LIST.METHOD_GET_SYS_REGION, 1, ""));
	}
}
