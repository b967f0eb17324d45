// Stand-in for the AMap location SDK (device location service): a framework location listener that
// also takes the SDK's located fix.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
