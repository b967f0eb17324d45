// Stand-in for the CCP (Cloopen) IM/VoIP cloud SDK: the listener for a device's connection to the
// cloud.
package com.hisun.phone.core.voice;

import com.hisun.phone.core.voice.model.CloopenReason;

public interface DeviceListener {
	void onConnected();

	void onDisconnect(CloopenReason reason);
}
