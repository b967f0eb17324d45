package com.android.KnowingLife.data.bean.webbean;

import java.io.Serializable;

/**
 * A user's cloud communication accounts: the main account and the VoIP account (null when the
 * user has none).
 */
public class MciUserClo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String FMainAccount;
	private MciVoipAccount OVoipAccount;

	public void setFMainAccount(String fMainAccount) {
		FMainAccount = fMainAccount;
	}
	public MciVoipAccount getOVoipAccount() {
		return OVoipAccount;
	}
}
