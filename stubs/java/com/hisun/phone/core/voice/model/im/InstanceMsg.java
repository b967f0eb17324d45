// Stand-in for the CCP (Cloopen) IM/VoIP cloud SDK: the base of every instant message.
package com.hisun.phone.core.voice.model.im;

import java.io.Serializable;

public abstract class InstanceMsg implements Serializable {
	private static final long serialVersionUID = 1L;
}
