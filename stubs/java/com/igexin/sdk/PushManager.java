// Stand-in for the Getui push SDK (push service): initialize registers the device and delivers its
// client id to the app's receiver the way the service does, as a broadcast to the app's package with
// extras "action" = 10002 and "clientid". The client id is made once and kept in the app's own
// preferences, so it stays the same for the device. Payloads (extras "action" = 10001 and "payload",
// bytes) come to the receiver by the same broadcast action.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final String ACTION = "com.igexin.sdk.action.PUSH_MESSAGE";
	private static final int GET_CLIENTID = 10002;
	private static PushManager instance;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
		String cid = prefs.getString("clientid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", cid).apply();
		}
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", GET_CLIENTID);
		intent.putExtra("clientid", cid);
		context.sendBroadcast(intent);
	}
}
