/*
 * Asks the AMap location service for one fix and stores the province, city, district, address and
 * coordinates in shared preferences. The location manager is static, so only one request runs at a
 * time across all instances, and stopLocation resets it so the next initLoaction can start again.
 * A fix stops updates at once and notifies the optional listener. A handler message stops the
 * request after 10 seconds if no fix has arrived.
 */
package com.android.KnowingLife.util.program;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

public class LocationUtil implements AMapLocationListener {
	private LocationListener locationListener;
	private Context context;
	/**
	 * Static, so initLoaction on any instance does nothing while another request is still active.
	 */
	private static LocationManagerProxy aMapLocManager = null;
	/**
	 * Per-instance flag that the timeout handler checks before stopping the request.
	 */
	private boolean isGetMapLoc = false;

	public LocationUtil(Context context) {
		this.context = context;
	}

	public LocationUtil(Context context, LocationListener locationListener) {
		this.context = context;
		this.locationListener = locationListener;
		// Only the constructor with a listener clears the stored location, so callers waiting for
		// onLocationSuccess never read a value left over from an earlier fix.
		clearLocation();
	}

	private void clearLocation() {
		SharedPreferencesUtil.setStringValueByKey("current_province", "");
		SharedPreferencesUtil.setStringValueByKey("current_city", "");
		SharedPreferencesUtil.setStringValueByKey("current_district", "");
		SharedPreferencesUtil.setStringValueByKey("detailAddress", "");
		SharedPreferencesUtil.setFloatValueByKey("posiX", 0.0f);
		SharedPreferencesUtil.setFloatValueByKey("posiY", 0.0f);
	}

	/** ***************************高德地图 ******************************************* */
	/**
	 * 初始化高德地图，使用高德地图定位
	 */
	public void initLoaction() {

		if (aMapLocManager == null) {
			aMapLocManager = LocationManagerProxy.getInstance(context);
			isGetMapLoc = false;
			// Asks for updates at most every 10000 ms and after at least 15 m of movement, but the
			// first fix stops the request.
			aMapLocManager.requestLocationUpdates("lbs", 10000, 15, this);
			// Message code 1 is the one the handler checks for.
			mHandler.sendEmptyMessageDelayed(1, 10 * 1000);// 10秒后若仍未定位则停止定位；
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
		if (arg0 != null) {
			isGetMapLoc = true;
			// Coordinates are narrowed to float to match the preference setters.
			float geoLat = (float) arg0.getLatitude();
			float geoLng = (float) arg0.getLongitude();
			// 获取地址信息，不一定有
			String desc = null;

			Bundle locBundle = arg0.getExtras();

			if (locBundle != null) {
				desc = locBundle.getString("desc");
			}

			SharedPreferencesUtil.setStringValueByKey("current_province", arg0.getProvince());
			SharedPreferencesUtil.setStringValueByKey("current_city", arg0.getCity());
			SharedPreferencesUtil.setStringValueByKey("current_district", arg0.getDistrict());
			// desc stays null when the location has no extras.
			SharedPreferencesUtil.setStringValueByKey("detailAddress", desc);
			// posiX holds the longitude and posiY the latitude.
			SharedPreferencesUtil.setFloatValueByKey("posiX", geoLng);
			SharedPreferencesUtil.setFloatValueByKey("posiY", geoLat);

			stopLocation();// 当得到返回值时、停止定位以节省资源；
			if (locationListener != null) {
				locationListener.onLocationSuccess();
			}
		}

	}

	public void stopLocation() {
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destroy();
		}
		// Set to null even when already null, so a later initLoaction always builds a new manager.
		aMapLocManager = null;

	}

	public interface LocationListener {
		void onLocationSuccess();
	}

	/**
	 * Created when the object is built, so it is bound to the constructing thread's Looper. The
	 * timeout message is not removed after a fix, and when it arrives then, the flag is already
	 * true, so nothing happens.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (!isGetMapLoc) {
					stopLocation();
				}

			}
			super.handleMessage(msg);
		};
	};
}
