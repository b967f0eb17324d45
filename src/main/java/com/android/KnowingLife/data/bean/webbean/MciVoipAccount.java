package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * The VoIP (cloud communication) account of a user.
 */
public class MciVoipAccount implements Serializable {

	private static final long serialVersionUID = 1L;
	private String VoipAccount;

	public String getVoipAccount() {
		return VoipAccount;
	}
}
