/*
 * Adds FPubTime, FUID, FUName and an image list to the twelve fields of MciCcSupplyPostInfo. Those
 * inherited fields stay private and are reachable only through the inherited accessors.
 */
package com.android.KnowingLife.component.BusinessAssist.bean;

import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcImage;
import java.util.List;

public class MciCcSupplyInfo extends MciCcSupplyPostInfo{
	
	private String FPubTime;
	public int FUID;
	public String FUName;
	public List<MciCcImage> Images;
	
	
	public int getFUID() {
		return FUID;
	}


	public void setFUID(int fUID) {
		FUID = fUID;
	}


	public String getFPubTime() {
		return FPubTime;
	}


	public void setFPubTime(String fPubTime) {
		FPubTime = fPubTime;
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

	/**
	 * Passes the first twelve arguments to the base constructor, then stores the rest. Here fUName
	 * comes before fUID, the reverse of MciCcProjectBody's constructor.
	 */
	public MciCcSupplyInfo(String fContact, String fContent, String fDDID, String fNumberunit, String fPrice, String fRID, int fState, String fTitle, int fType, String fValidTime, String reDName, String reRName, String fPubTime, String fUName, int fUID,List<MciCcImage> images
			) {
		super(fContact, fContent, fDDID, fNumberunit, fPrice, fRID, fState, fTitle, fType, fValidTime, reDName, reRName);
		FPubTime = fPubTime;
		FUName = fUName;
		FUID = fUID;
		Images = images;
	}


	/**
	 * Leaves both inherited and own fields at defaults: strings and Images null, FUID and the base
	 * ints 0.
	 */
	public MciCcSupplyInfo() {
		super();
	}


	/**
	 * Sets only the inherited fields; FPubTime, FUName and Images stay null and FUID stays 0.
	 */
	public MciCcSupplyInfo(String fContact, String fContent, String fDDID, String fNumberunit, String fPrice, String fRID, int fState, String fTitle, int fType, String fValidTime, String reDName, String reRName) {
		super(fContact, fContent, fDDID, fNumberunit, fPrice, fRID, fState, fTitle, fType, fValidTime, reDName, reRName);
	}

}
