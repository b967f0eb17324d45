// Stand-in for the CCP (Cloopen) IM/VoIP cloud SDK: the outcome of a request, code 0 for success.
package com.hisun.phone.core.voice.model;

public class CloopenReason {
	private final int reasonCode;
	private final String message;

	public CloopenReason(int reasonCode, String message) {
		this.reasonCode = reasonCode;
		this.message = message;
	}

	public int getReasonCode() {
		return reasonCode;
	}

	public String getMessage() {
		return message;
	}

	public boolean isError() {
		return reasonCode != 0;
	}
}
