/*
 * Holds configuration values, namely an int effective time, a link phone and an int role type,
 * built empty or all at once and read and written through getters and setters.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.bean;

public class MciCcConfigInfo {
	private  int EffectiveTime;
	private String LinkPhone;
	private int RoleType;
	public int getEffectiveTime() {
		return EffectiveTime;
	}
	public void setEffectiveTime(int effectiveTime) {
		EffectiveTime = effectiveTime;
	}
	public String getLinkPhone() {
		return LinkPhone;
	}
  public MciCcConfigInfo() {
		}
	public MciCcConfigInfo(int effectiveTime, String linkPhone, int roleType) {
		super();
		EffectiveTime = effectiveTime;
		LinkPhone = linkPhone;
		RoleType = roleType;
	}
	public void setLinkPhone(String linkPhone) {
		LinkPhone = linkPhone;
	}
	public int getRoleType() {
		return RoleType;
	}
	public void setRoleType(int roleType) {
		RoleType = roleType;
	}
	

}
