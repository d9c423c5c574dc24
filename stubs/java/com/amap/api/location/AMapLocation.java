// Stand-in for the AMap location SDK (not served); see AMapLocationClient.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Always 0 here, while the AMap SDK reports the actual error code of each fix.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public int getLocationType() {
        return 1;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude();
    }
}
