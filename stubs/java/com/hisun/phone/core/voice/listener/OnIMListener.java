// Stand-in for the CCP (Cloopen) IM/VoIP cloud SDK: the listener for instant messages.
package com.hisun.phone.core.voice.listener;

import com.hisun.phone.core.voice.model.CloopenReason;
import com.hisun.phone.core.voice.model.im.InstanceMsg;

public interface OnIMListener {
	/** A message this device sent was accepted (reason code 0) or refused. */
	void onSendInstanceMessage(CloopenReason reason, InstanceMsg msg);

	void onReceiveInstanceMessage(InstanceMsg msg);

	void onConfirmIntanceMessage(CloopenReason reason);

	void onDownloadAttached(CloopenReason reason, String fileName);

	void onFinishedPlaying();

	void onRecordingAmplitude(double amplitude);

	void onRecordingTimeOut(long millis);
}
