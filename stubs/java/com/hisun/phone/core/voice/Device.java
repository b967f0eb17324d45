// Stand-in for the CCP (Cloopen) IM/VoIP cloud SDK: a logged-in VoIP account. A text message it sends
// is confirmed back on the main thread through OnIMListener.onSendInstanceMessage (reason code 0).
// The cloud cannot be reached here, so nothing is received.
package com.hisun.phone.core.voice;

import android.os.Handler;
import android.os.Looper;

import com.hisun.phone.core.voice.listener.OnIMListener;
import com.hisun.phone.core.voice.model.CloopenReason;
import com.hisun.phone.core.voice.model.im.IMTextMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Device {
	private final String account;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnIMListener imListener;

	Device(String account) {
		this.account = account;
	}

	public void setOnIMListener(OnIMListener listener) {
		this.imListener = listener;
	}

	/** Returns the new message's id. */
	public String sendInstanceMessage(String receiver, String text, String userData) {
		String msgId = UUID.randomUUID().toString();
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		final IMTextMsg msg = new IMTextMsg(msgId, date, account, receiver, text, userData);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (imListener != null) {
					imListener.onSendInstanceMessage(new CloopenReason(0, ""), msg);
				}
			}
		});
		return msgId;
	}

	public void release() {
		imListener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
