/*
 * Read-only site directory, linked into a tree by FUpSDID pointing at a parent's FSDID, with a
 * leaf flag, right code, order number and remark flag.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 站点目录（部门）；FIsDeleted 为真表示该目录已删除
 */
public class MciSiteDir {

	private String FSCode;
	/**
	 * The leaf flag is taken as sent; it is not computed from whether any directory names this one
	 * as its parent.
	 */
	private boolean FIsLeaf;
	private String FName;
	private int FRightCode;
	private String FSDID;
	private String FUpSDID;
	private int FOrderNo;
	private boolean FIsOpenRemark;
	private boolean FIsDeleted;

	public String getFSCode() {
		return FSCode;
	}
	public boolean isFIsLeaf() {
		return FIsLeaf;
	}
	public String getFName() {
		return FName;
	}
	public int getFRightCode() {
		return FRightCode;
	}
	public String getFSDID() {
		return FSDID;
	}
	public String getFUpSDID() {
		return FUpSDID;
	}
	public int getFOrderNo() {
		return FOrderNo;
	}
	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}
	public boolean isFIsDeleted() {
		return FIsDeleted;
	}
}
