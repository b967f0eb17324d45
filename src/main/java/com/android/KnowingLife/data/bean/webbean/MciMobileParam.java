package com.android.KnowingLife.data.bean.webbean;

/**
 * Device description sent with some web calls (as Base64 of its JSON).
 */
public class MciMobileParam {

	private String FAppVer;
	private String FModel;
	private String FSerialNo;
	private String FSysVer;

	public void setFAppVer(String fAppVer) {
		FAppVer = fAppVer;
	}
	public void setFModel(String fModel) {
		FModel = fModel;
	}
	public String getFSerialNo() {
		return FSerialNo;
	}
	public void setFSerialNo(String fSerialNo) {
		FSerialNo = fSerialNo;
	}
	public String getFSysVer() {
		return FSysVer;
	}
	public void setFSysVer(String fSysVer) {
		FSysVer = fSysVer;
	}
}
