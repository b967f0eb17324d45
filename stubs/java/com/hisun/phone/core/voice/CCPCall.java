// Stand-in for the CCP (Cloopen) IM/VoIP cloud SDK: the entry point that logs a VoIP account in and
// gives its Device. The cloud cannot be reached here, so the login is accepted on this device and
// onConnected follows on the main thread.
package com.hisun.phone.core.voice;

import android.os.Handler;
import android.os.Looper;

public class CCPCall {
	private CCPCall() {
	}

	public static Device createDevice(final DeviceListener listener, String voipAccount, String voipPassword) {
		Device device = new Device(voipAccount);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onConnected();
			}
		});
		return device;
	}
}
