/*
 * Lazily created singleton holding one SiteMemberDetail list shared by every caller of
 * getInstance; the list is null until set, and setting it replaces it for all callers.
 */
package com.android.KnowingLife.data.bean.localbean;

import java.util.List;

public class AllSiteMemberDetail {
	public List<SiteMemberDetail> getListSiteMemberDetails() {
		return listSiteMemberDetails;
	}

	public void setListSiteMemberDetails(
			List<SiteMemberDetail> listSiteMemberDetails) {
		this.listSiteMemberDetails = listSiteMemberDetails;
	}

	private List<SiteMemberDetail> listSiteMemberDetails;
	private static volatile AllSiteMemberDetail allSiteMemberDetail;
	private AllSiteMemberDetail(){}
	public static AllSiteMemberDetail getInstance(){
		if(allSiteMemberDetail == null){
			synchronized (AllSiteMemberDetail.class) {
				// Checked again under the lock so that two threads which both saw null still
				// create only one instance.
				if(allSiteMemberDetail == null) {
					allSiteMemberDetail = new AllSiteMemberDetail();
				}
			}
		}
		return allSiteMemberDetail;
	}
	
}
