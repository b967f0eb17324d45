/*
 * Pairs two UUID identifiers with a text value; the setters store the UUIDs as given with no
 * checks, and they stay null until set.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.UUID;

public class MciMediaInvestResult {

	private UUID FNQID;
	private UUID FNQIID;
	private String FText;
	public UUID getFNQID() {
		return FNQID;
	}
	public void setFNQID(UUID fNQID) {
		FNQID = fNQID;
	}
	public UUID getFNQIID() {
		return FNQIID;
	}
	public void setFNQIID(UUID fNQIID) {
		FNQIID = fNQIID;
	}
	public String getFText() {
		return FText;
	}
	public void setFText(String fText) {
		FText = fText;
	}
	
}
