/*
 * Serializable holder of the ids FSDID and FUpSDID, FSCode, a name, an int order number and an int
 * right code, and three booleans. All are reached through getters and setters with no checks, and
 * every field is a primitive or String, so default serialization covers them.
 */
package com.android.KnowingLife.data.bean.localbean;

import java.io.Serializable;

public class SiteDirListItem implements Serializable{
	private static final long serialVersionUID = -8245484064049655843L;
	
	/**
	 * Declared apart from the other fields but serialized the same way; booleans start false and
	 * ints start 0 until set.
	 */
	private boolean FIsDeleted;
	public boolean isFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}

	public boolean isFIsLeaf() {
		return FIsLeaf;
	}

	public void setFIsLeaf(boolean fIsLeaf) {
		FIsLeaf = fIsLeaf;
	}

	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}

	public void setFIsOpenRemark(boolean fIsOpenRemark) {
		FIsOpenRemark = fIsOpenRemark;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	public int getFRightCode() {
		return FRightCode;
	}

	public void setFRightCode(int fRightCode) {
		FRightCode = fRightCode;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public String getFSDID() {
		return FSDID;
	}

	public void setFSDID(String fSDID) {
		FSDID = fSDID;
	}

	public String getFUpSDID() {
		return FUpSDID;
	}

	public void setFUpSDID(String fUpSDID) {
		FUpSDID = fUpSDID;
	}

	/**
	 * Static accessor for the serialization constant; it is named like a property but belongs to
	 * the class, not to any one instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private boolean FIsLeaf;
	private boolean FIsOpenRemark;
	private String FName;
	private int FOrderNo;
	private int FRightCode;
	private String FSCode;
	private String FSDID;
	private String FUpSDID;
}
