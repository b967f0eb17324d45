// Stand-in for the AMap location SDK (device location service): hands requests on to
// android.location.LocationManager. The SDK's "lbs" provider maps to the network provider, else GPS,
// else whatever provider the device has. Each fix reaches the listener as an AMapLocation whose
// province, city and district (and extra "desc", the address line) come from android.location.Geocoder
// when one is present.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> relays = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context.getApplicationContext());
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		List<String> all = manager.getAllProviders();
		String name = all.contains(provider) ? provider
				: all.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
				: all.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
				: all.isEmpty() ? null : all.get(0);
		if (name == null) {
			return;
		}
		LocationListener relay = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(toAMapLocation(location));
			}
		};
		relays.put(listener, relay);
		try {
			manager.requestLocationUpdates(name, minTime, minDistance, relay, Looper.getMainLooper());
		} catch (SecurityException e) {
			// Without the location permission no fix arrives, as with the SDK.
			Log.w("LocationManagerProxy", e.toString());
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = relays.remove(listener);
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}

	public void destroy() {
		for (LocationListener relay : relays.values()) {
			manager.removeUpdates(relay);
		}
		relays.clear();
	}

	private AMapLocation toAMapLocation(Location location) {
		Address address = null;
		if (Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context, Locale.getDefault())
						.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					address = found.get(0);
				}
			} catch (Exception e) {
				Log.w("LocationManagerProxy", e.toString());
			}
		}
		if (address == null) {
			return new AMapLocation(location, "", "", "");
		}
		AMapLocation result = new AMapLocation(location, text(address.getAdminArea()),
				text(address.getLocality()), text(address.getSubLocality()));
		if (address.getMaxAddressLineIndex() >= 0) {
			Bundle extras = location.getExtras() == null ? new Bundle() : new Bundle(location.getExtras());
			extras.putString("desc", address.getAddressLine(0));
			result.setExtras(extras);
		}
		return result;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
