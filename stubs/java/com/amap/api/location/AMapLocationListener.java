// Stand-in for AMap location (com.amap.api.location, not served): receives location answers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
