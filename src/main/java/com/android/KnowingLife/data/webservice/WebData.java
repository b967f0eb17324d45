/*
 * Sends SOAP 1.1 calls to one .asmx endpoint under the server root and returns the raw response
 * text, with two small device helpers alongside. initWebData must run before getInstance, because
 * getInstance only returns the stored instance, which stays null until then. The Context is static
 * and shared with isNetworkWIFI. getWebData first makes sure the app's uid is cached in shared
 * preferences, then checks connectivity, builds the call from paired name and value arrays and
 * invokes the service. The empty string stands for no network or any failure.
 */
package com.android.KnowingLife.data.webservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Parcelable;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.WelcomeActivity;
import com.android.KnowingLife.util.entity.DeviceUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.Constant;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * @description  获取webservice数据
 */
public class WebData {
	private String serviceURL;
	private String nameSpace;
	/**
	 * Static, so every constructor call replaces it for all instances and for isNetworkWIFI.
	 */
	private static Context context;
	private static WebData _instance;
	
	/**
	 * The endpoint is built from WebHttpPost.serverRoot once, here, so a later change to that root
	 * does not reach this instance unless setServiceURL is called.
	 */
	public WebData(Context context) {
		serviceURL=WebHttpPost.serverRoot+"/WebService/SHTService.asmx";
		
		nameSpace="http://tempuri.org/";
		WebData.context = context;
	}
	
	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
	
	/**
	 * @description  初始化WebData
	 */
	public static void initWebData(Context context){
		// Only the first call creates the instance, so later calls keep the first Context.
		if (_instance == null) 
			_instance = new WebData(context);
	}
	
	/**
	 * @description  获取WebData实例
	 */
	public static WebData getInstance(){
		return _instance;
	}

	
	 /**
     * 通过与WebService交互获取数据
     * @param methodName 方法名称
     * @param arrParaName 传入参数名称
     * @param arrParaValues 传入参数值
     * @return 返回内容，网络不可用或出错时为空串
     */
    public String getWebData(String methodName,String arrParaName[],Object arrParaValues[]) {
    	SharedPreferencesUtil share = SharedPreferencesUtil.getInstance();
    	int appUID = share.getIntValueByKey(Constant.S_APP_UID, 0);
    	
    	// A stored 0 means the uid has not been found yet. The scan looks for this app's own
    	// package among non-system packages and caches its uid. If the package is a system or
    	// updated system app it is skipped, so the uid stays 0 and the scan runs again on every
    	// call.
    	if(appUID == 0){
    		PackageManager pckMan = context.getPackageManager();
    		List<PackageInfo> packs = pckMan.getInstalledPackages(0);
    		for (PackageInfo p : packs) {
    			if((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==0&& //表示非系统程序
						(p.applicationInfo.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0){
					String appPackge= p.packageName;
					if(appPackge.equals(context.getPackageName())){
						appUID = p.applicationInfo.uid;
						share.setIntValueByKey(Constant.S_APP_UID, appUID);
						break;
					}
					
				}
    			
    		}
    	}
    	
    	if(share.getLongValueByKey(Constant.S_TRAFFIC_TOTAL, 0) ==0){
    		long trafficTotal = TrafficStats.getUidRxBytes(appUID)+TrafficStats.getUidTxBytes(appUID); 
    	}
    	
        String result = "";
        DeviceUtil util = new DeviceUtil();
        // Without a network the method returns the empty string at once.
        if (util.isNetworkAvailable(context)){    
	        try {
	            String SOAP_ACTION = "http://tempuri.org/" + methodName;// 命名空间+方法名称
	            SoapObject rpc = new SoapObject(nameSpace, methodName);
	            // 设置调用WebService接口需要传入的参数
	            for (int i = 0; i < arrParaName.length; i++) {
	                rpc.addProperty(arrParaName[i], arrParaValues[i]);
	            }
	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                    SoapEnvelope.VER11);
	            envelope.bodyOut = rpc;
	            // dotNet makes ksoap2 encode the call the way an ASP.NET service expects. The
	            // transport timeout is 100000 ms, which is 100 seconds.
	            envelope.dotNet = true;
	            HttpTransportSE ht = new HttpTransportSE(serviceURL, 100000);
	            
	            
	            ht.debug = true;// 为true时，在logcat中可以看到请求及响应的xml内容，可用来调试
	            
	            ht.call(SOAP_ACTION, envelope);
	            
	            // The string form of the response element is the text that callers such as
	            // WebService parse as JSON.
	            result = envelope.getResponse().toString();
	            return result;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return result;
    }

    
    public static boolean isNetworkWIFI(){
    	try {
		ConnectivityManager cm = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and context is null before
		// any WebData is built. Both cases throw here and are reported as false.
		if(info.getType()==ConnectivityManager.TYPE_WIFI) return true;
		else return false;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
	 * @description  创建快捷方式
	 * @param activity
	 */
    public static void creatShortCut(Activity activity){
    	Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate set to false asks the launcher not to add a second icon with the same name.
		addIntent.putExtra("duplicate", false);// 是否可以重复创建
		Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, R.drawable.logo);
    	
    	SharedPreferencesUtil.getInstance().setIntValueByKey("first_page", 2);
    	Intent myIntent = new Intent(activity, AppMainActivity.class);
    		
    	addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
    	addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
    	addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
    	
    	//快捷方式改为启动欢迎页
    	Intent finalIntent = new Intent(activity, WelcomeActivity.class);
    	finalIntent.setAction(Intent.ACTION_MAIN);
    	// This putExtra replaces the AppMainActivity intent set above. It also returns addIntent
    	// itself, so the broadcast shortcut opens WelcomeActivity.
    	Intent shortCut = addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, finalIntent);
    			
    	activity.sendBroadcast(shortCut);
    	    	
    	// sendBroadcast returns nothing, so this flag records only that the shortcut was
    	// requested.
    	SharedPreferencesUtil.getInstance().setBooleanValueByKey("createShortcut", true);
    }
    
}
