/*
 * Holds one joined-site record: a site code, a type, two right codes and a group-user flag, each
 * with a plain getter and setter.
 */
package com.android.KnowingLife.data.bean.webbean;

public class MciJoinedSiteParam {

	private int FGroupRightCode;
	private boolean FIsGroupUser;
	private int FJoinedRightCode;
	private String FSCode;
	private int FType;
	
	public int getFGroupRightCode() {
		return FGroupRightCode;
	}
	public void setFGroupRightCode(int fGroupRightCode) {
		FGroupRightCode = fGroupRightCode;
	}
	/**
	 * The boolean accessor uses the is prefix, giving the name isFIsGroupUser; the flag reads
	 * false until it is set.
	 */
	public boolean isFIsGroupUser() {
		return FIsGroupUser;
	}
	public void setFIsGroupUser(boolean fIsGroupUser) {
		FIsGroupUser = fIsGroupUser;
	}
	public int getFJoinedRightCode() {
		return FJoinedRightCode;
	}
	public void setFJoinedRightCode(int fJoinedRightCode) {
		FJoinedRightCode = fJoinedRightCode;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int fType) {
		FType = fType;
	}
	
}
