/*
 * Downloads the directories and then the members of each site in a list, page by page, on a worker
 * thread, storing each page in the local database and reporting progress to a Handler. run loops
 * over the sites; targetLevel decides whether the current site fetches directories, fetches
 * members, or waits after a network error, and getSiteDir and getSiteData move it from one phase
 * to the next and advance siteItemIndex. Paging state lives in pageIndex, lastUpdateTime and the
 * counters, which those two methods reset when a phase ends. After a failure the loop idles until
 * continueDownLoad restores the saved phase or setDownLoading(false) stops it.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSiteDirData;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberData;
import com.android.KnowingLife.data.dbservice.DBDownloadContactOperation;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.TaskParam;
import com.android.KnowingLife.data.webservice.WebHttpService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContactDownLoadHelper implements Runnable {

	private static final int LEVEL_DIR = 1;            //获取站点目录
	private static final int LEVEL_DATA = 2;           //获取站点信息
	private static final int LEVEL_NET_ERROR = 3;      //网络错误状态
	/**
	 * Sites are handled in list order; siteItemIndex indexes into this list and moves only when a
	 * site's member phase finishes.
	 */
	private List<SiteListItem> cRowdList;
	private Context mContext;
	private Handler callBack;
	/**
	 * lastPagerIndex is static, so shared by every instance of this helper.
	 */
	private int pageIndex = 0;
	private static int lastPagerIndex = 0;
	private int siteItemIndex = 0;
	/**
	 * Rows asked per page; a page returning exactly this many rows makes the helper request the
	 * next page.
	 */
	private int defaultPageSize = 1500;
	private String lastUpdateTime = "";
	/**
	 * volatile because continueDownLoad may change it from another thread while run reads it on
	 * each pass.
	 */
	private volatile int targetLevel = LEVEL_DIR;
	private float progress_value = 0;
	private boolean isShowProgress;	//是否显示进度条
	private int updateSiteMemberCount = 0;
	/**
	 * Static, so a phase saved by netBroken in one helper is what continueDownLoad on any helper
	 * restores.
	 */
	private static int lastLevel;
	private volatile boolean isDownLoading = true;
	private int dirCount = 0;
	private int dataCount = 0;

    public ContactDownLoadHelper(Context context, Handler handler, List<SiteListItem> result, boolean isShowProgress){
    	this.cRowdList = result;
    	this.mContext = context;
    	this.callBack = handler;
    	this.isShowProgress = isShowProgress;
    }

	/**
	 * 不设置回调，指定每批下载条数
	 * @param context
	 * @param result
	 * @param size
	 */
	public ContactDownLoadHelper(Context context, List<SiteListItem> result, int size, boolean isShowProgress){
    	this.cRowdList = result;
    	this.mContext = context;
    	defaultPageSize = size;
    	// A main-looper Handler with no callback: messages sent to it go to the default
    	// handleMessage, which does nothing.
    	this.callBack = new Handler(Looper.getMainLooper());
    	this.isShowProgress = isShowProgress;
    }

	/**
	 * 继续下载
	 */
	public void continueDownLoad(){
		// The loop then retries the saved phase from the current pageIndex, so the page that
		// failed is asked for again rather than skipped.
		targetLevel = lastLevel;
	}

	/**
	 * 设置下载状态
	 * @param isDownLoading
	 */
	public void setDownLoading(boolean isDownLoading){
		// Passing false ends run's loop at its next check; a request already under way still
		// finishes first.
		this.isDownLoading = isDownLoading;
	}

	@Override
	public void run() {
    	// Looper.prepare needs a thread without a Looper; the Looper is quit before Looper.loop at
    	// the end, so the thread ends after the download loop.
    	Looper.prepare();
    	long startTime = System.currentTimeMillis();
    	if(isShowProgress)
    	showDialog();
		// Each pass runs one phase of the current site; the index only advances from getSiteData,
		// so a site is revisited until its member phase completes.
		while (siteItemIndex < cRowdList.size() && isDownLoading) {
			SiteListItem item = cRowdList.get(siteItemIndex);
			String requestTime = "";
			//获取站点目录
			if(targetLevel==LEVEL_DIR){
				// With the progress dialog shown the stored time is not read, so requestTime
				// stays empty and the whole site is fetched.
				if(!isShowProgress){
					//设置重下，全量更新（强制更新）
					if(item.isFIsNeedRedown() == true)
						requestTime = "";
					else
						requestTime = new DBService().getFSiteDirLastGetTime(item.getFSCode(), item.getIType());
				}
				// iType 0 or 5 maps to download type 1 and any other to 2; a site type of 2 is
				// sent as the micro-site flag.
				getSiteDir(item.getFName(),item.getFSCode(), item.getIType()==0||item.getIType()==5? 1:2, item.getFOldRightCode(),item.getFNewRightCode(),item.getFSiteType() == 2, requestTime, pageIndex, defaultPageSize, item.getIType());
			}
			//获取站点数据
			else if (targetLevel == LEVEL_DATA) {
				if(!isShowProgress){
					//设置重下，全量更新（强制更新）
					if(item.isFIsNeedRedown() == true)
						requestTime = "";
					else
						requestTime = new DBService().getFSiteMemberLastGetTime(item.getFSCode(), item.getIType());
				}
				getSiteData(item.getFName(),item.getFSCode(), item.getIType()==0||item.getIType()==5? 1:2, item.getFOldRightCode(),item.getFNewRightCode(),item.getFSiteType() == 2, requestTime, pageIndex, defaultPageSize, item.getIType());
			}
			//当前网络错误，等待进入
			else if (targetLevel == LEVEL_NET_ERROR){
				try {
					// Waits in 100 ms steps until continueDownLoad or setDownLoading changes the
					// state.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

	    	try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	System.gc();
		}
    	long endTime = System.currentTimeMillis();
    	if(isShowProgress)
		dismissDialog();
    	Looper.myLooper().quit();
    	Looper.loop();
	}

	private void showDialog() {
		Message msg = callBack.obtainMessage();
		msg.what = 20;
		callBack.sendMessage(msg);
	}

	private void dismissDialog() {
		Message msg = callBack.obtainMessage();
		msg.what = 18;
		msg.arg1 = 1;
		// Carries, as a string, the total members downloaded over all finished sites.
		msg.obj = String.valueOf(updateSiteMemberCount);
		callBack.sendMessage(msg);
	}

	private void publishProgress() {
		// Each site ends two phases, so each call adds half of one site's share: with 4 sites it
		// adds 12.5 and 8 calls reach 100. Calls happen only when a phase ends with content, so
		// the value can stay below 100.
		progress_value += (100.0F/cRowdList.size()/2.0F);
		Message msg = callBack.obtainMessage();
		msg.what = 17;
		msg.obj = String.valueOf(progress_value);
		callBack.sendMessage(msg);
	}


	private void ShowNetWorkError(){
		Message msg = callBack.obtainMessage();
		msg.what = 21;
		callBack.sendMessage(msg);
	}

	private void publishProgressText(String content) {
		Message msg = callBack.obtainMessage();
		msg.what = 19;
		msg.obj = content;
		callBack.sendMessage(msg);
	}

	//获取站点目录
	 private synchronized void getSiteDir(String mSiteName,String mSiteCode,int mdownType,int moldRightCode,int mnewRightCode,boolean misMicroSite,String mLastGetTime, final int mPageIndex,final int mPageSize, int type) {
		MciResult mResult = null;
		if(mPageIndex>0)
			publishProgressText("正在下载站点目录："+mSiteName+"第"+(mPageIndex+1)+"批");
		 else
		 	publishProgressText("正在下载站点目录："+mSiteName+"第"+(mPageIndex+1)+"批");
		Object[] arrParam = new Object[] { mSiteCode, mdownType,moldRightCode,mnewRightCode,misMicroSite,mLastGetTime,mPageIndex,mPageSize};
		Type zipType = new TypeToken<MciSiteDirData>() {}.getType();
		mResult = getResult(mSiteCode, mdownType, moldRightCode, mnewRightCode, misMicroSite, mLastGetTime, mPageIndex, mPageSize, TaskParam.paraGetSiteDir, zipType, arrParam,"GetSiteDir");

		// A null or unsuccessful result hands over to netBroken, which leaves pageIndex and the
		// counters as they are so the same page can be retried.
		if (mResult != null && mResult.getSuccess()) {
			if(mPageIndex == 0)
				lastUpdateTime = mResult.getMsg();
			MciSiteDirData mciSiteDirData = (MciSiteDirData) mResult.getContent();
			if (mciSiteDirData != null) {
				new DBDownloadContactOperation().insertSiteDir(mciSiteDirData,mResult.getMsg(),mSiteCode,true);
				int size = mciSiteDirData.getLDirs() == null ? 0 : mciSiteDirData.getLDirs().size();
				// A short page ends the directory phase: with page size 1500 and 3200 directories,
				// pages 0 and 1 return 1500 rows and recurse, and page 2 returns 200 and moves on
				// to members.
				if (mciSiteDirData.getLDirs() == null || size  != defaultPageSize) {
					dirCount +=size;
					publishProgress();
					new DBDownloadContactOperation().updateFDirLastUpdateTimeBySiteCode(lastUpdateTime,mSiteCode,type);
					pageIndex = 0;
					targetLevel = LEVEL_DATA;
					lastUpdateTime = "";
					dirCount = 0;
				} else{
					dirCount +=size;
					pageIndex ++;
					// Recursion, not the run loop, fetches the next page, so each full page adds a
					// stack frame.
					getSiteDir(mSiteName, mSiteCode, mdownType, moldRightCode, mnewRightCode, misMicroSite, mLastGetTime, pageIndex, mPageSize, type);
				}
			}else {
				new DBDownloadContactOperation().updateFDirLastUpdateTimeBySiteCode(lastUpdateTime,mSiteCode,type);
				pageIndex = 0;
				targetLevel = LEVEL_DATA;
				lastUpdateTime = "";
				dirCount = 0;
			}
			System.gc();
		} else {
			netBroken();
		}
    }

	//获取站点信息
	private synchronized void getSiteData(String mSiteName,String mSiteCode,int mdownType,int moldRightCode,int mnewRightCode,boolean misMicroSite,String mLastGetTime, final int mPageIndex,final int mPageSize, int type) {
		if(mPageIndex>0)
			publishProgressText("正在下载站点成员："+mSiteName+"第"+(mPageIndex+1)+"批");
		else
			publishProgressText("正在下载站点成员："+mSiteName+"第"+(mPageIndex+1)+"批");
		MciResult mResult = null;
		List<String> dirs = new ArrayList<String>();
		// The member request sends the site's directory list as read from the database.
		dirs = new DBService().getSiteDirList(mSiteCode);
		Object[] arrParam = new Object[] { mSiteCode, mdownType,moldRightCode,mnewRightCode,misMicroSite,dirs,mLastGetTime,mPageIndex,mPageSize};
		Type zipType = new TypeToken<MciSiteMemberData>() {}.getType();
		mResult = getResult(mSiteCode, mdownType, moldRightCode, mnewRightCode, misMicroSite, mLastGetTime, mPageIndex, mPageSize, TaskParam.paraGetSiteData, zipType, arrParam,"GetSiteData");

		if (mResult != null && mResult.getSuccess()) {
			if(mPageIndex == 0){
				lastUpdateTime = mResult.getMsg();
			}
			MciSiteMemberData mciSiteMemberData = (MciSiteMemberData) mResult.getContent();
			if (mciSiteMemberData  != null) {
				new DBDownloadContactOperation().insertSiteData(mciSiteMemberData,mResult.getMsg(),mSiteCode,true);
				new DBService().updateOldRighteCodeBySiteCode(mSiteCode,mnewRightCode);
				int size = mciSiteMemberData.getLMembers() == null ? 0 : mciSiteMemberData.getLMembers().size();
				if (mciSiteMemberData.getLMembers() == null || size != defaultPageSize) {
					dataCount += size;
					publishProgress();
					new DBDownloadContactOperation().updateFMemberLastUpdateTimeBySiteCode(lastUpdateTime,mSiteCode,type);
					pageIndex = 0;
					targetLevel = LEVEL_DIR;
					// Only here does the loop move to the next site, after its members are stored
					// and its time stamp saved.
					siteItemIndex ++;
					lastUpdateTime = "";
					updateSiteMemberCount +=dataCount;
					dataCount = 0;
				} else{
					dataCount += size;
					pageIndex ++;
					getSiteData(mSiteName, mSiteCode, mdownType, moldRightCode, mnewRightCode, misMicroSite, mLastGetTime, pageIndex, mPageSize, type);
				}
			} else {
				new DBDownloadContactOperation().updateFMemberLastUpdateTimeBySiteCode(lastUpdateTime,mSiteCode,type);
				pageIndex = 0;
				targetLevel = LEVEL_DIR;
				siteItemIndex ++;
				lastUpdateTime = "";
				updateSiteMemberCount +=dataCount;
				dataCount = 0;
			}
			System.gc();
		} else {
			netBroken();
		}
    }


	/**
 	* 网络中断，记录当前阶段并通知界面
 	* */
	 private void netBroken(){
		// The interrupted phase is saved before the switch, since continueDownLoad reads it back.
		lastLevel = targetLevel;
		targetLevel= LEVEL_NET_ERROR;
		ShowNetWorkError();
	 }

	/**
 	* 服务器获取数据
 	* */
	 private MciResult getResult(String mSiteCode, int downType,int moldRightCode,int mnewRightCode,boolean misMicroSite,String mLastGetTime,int mPageIndex,int mPageSize,String[] param,Type zipType,Object[] arrParam,String action){
		WebHttpService mService = new WebHttpService(zipType,zipType);
    		// The request is built from action, param, zipType and arrParam; the signature falls
    		// back to user id 0 and an empty password without user info.
    		return mService.getResult("v10",action, KLApplication.getInstance().getSignatureInstence(Integer.toString(UserUtil.getUserInfo() ==null ? 0 : UserUtil.getUserInfo().getFUID()), UserUtil.getUserInfo() ==null ? "" : UserUtil.getUserInfo().getPassword()), null,param, arrParam);
	}
}
