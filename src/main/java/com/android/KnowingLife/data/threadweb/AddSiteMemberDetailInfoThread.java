/*
 * Reads every member detail stored for one site code from the local database with DBService. It
 * merges them into the list held by the shared AllSiteMemberDetail singleton.
 */
package com.android.KnowingLife.data.threadweb;

import com.android.KnowingLife.data.bean.localbean.AllSiteMemberDetail;
import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.dbservice.DBService;

import java.util.ArrayList;

public class AddSiteMemberDetailInfoThread extends BaseWebThread implements Runnable {

	private String siteCode;
	
	public AddSiteMemberDetailInfoThread(String siteCode)
	{
		this.siteCode = siteCode;
	}
	@Override
	public void run() {
		ArrayList<SiteMemberDetail> addSiteMemberDetails =  new DBService().getAllSiteMemberDetailsBySiteCode(siteCode);
		// When a shared list already exists, the new rows are appended and entries from earlier
		// sites stay. Otherwise the fetched list object itself becomes the shared list.
		if(AllSiteMemberDetail.getInstance().getListSiteMemberDetails() != null)
		{
			AllSiteMemberDetail.getInstance().getListSiteMemberDetails().addAll(addSiteMemberDetails);
		}else
		{
			AllSiteMemberDetail.getInstance().setListSiteMemberDetails(addSiteMemberDetails);
		}
	}

}
