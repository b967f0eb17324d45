/*
 * Extends the eleven fields of MciCcProjectBodyBase with FRemarkCount, FPubTime, FUID, FUName, an
 * image list and an int IsAttented. The base class is not Serializable, so Java serialization
 * writes only the fields declared here. On deserialization the base fields are rebuilt by the base
 * no-argument constructor and come back null or 0.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcImage;
import java.io.Serializable;
import java.util.List;

public class MciCcProjectBody extends MciCcProjectBodyBase implements Serializable {
	public int FRemarkCount;
	public String FPubTime;
	public int FUID;
	public String FUName;
	public List<MciCcImage> Images;
	public int IsAttented;
	
	public MciCcProjectBody() {

	}


	/**
	 * Forwards the first eleven arguments to the base constructor in its parameter order, then
	 * stores the remaining six in this class's fields.
	 */
	public MciCcProjectBody(String fContact, String fContent, String fDDID, Double fMoney, String fRID, int fState, String fTitle, int fType, String fValidTime, String reDName, String reRName, int fNewRemarkCount, String fPubTime, int fUID, String fUName, List<MciCcImage> images,int isAttented) {
		super(fContact, fContent, fDDID, fMoney, fRID, fState, fTitle, fType, fValidTime, reDName, reRName);
		FRemarkCount = fNewRemarkCount;
		FPubTime = fPubTime;
		FUID = fUID;
		FUName = fUName;
		// Keeps the caller's list reference as given, which may be null.
		Images = images;
		IsAttented=isAttented;
		

	}


	/**
	 * Despite the accessor name, this pair reads and writes FRemarkCount; the constructor's
	 * fNewRemarkCount also lands there.
	 */
	public int getFNewRemarkCount() {
		return FRemarkCount;
	}


	public void setFNewRemarkCount(int fNewRemarkCount) {
		FRemarkCount = fNewRemarkCount;
	}


	public String getFPubTime() {
		return FPubTime;
	}


	public void setFPubTime(String fPubTime) {
		FPubTime = fPubTime;
	}


	public int getFUID() {
		return FUID;
	}


	public void setFUID(int fUID) {
		FUID = fUID;
	}


	public String getFUName() {
		return FUName;
	}


	public void setFUName(String fUName) {
		FUName = fUName;
	}


	public List<MciCcImage> getImages() {
		return Images;
	}


	public void setImages(List<MciCcImage> images) {
		Images = images;
	}
	public int getIsAttented() {
		return IsAttented;
	}


	public void setIsAttented(int isAttented) {
		IsAttented = isAttented;
	}


	
}
