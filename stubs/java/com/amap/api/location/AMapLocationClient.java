// Stand-in for the AMap location SDK (not served): reports one fix per start, taken from the system properties dpxg.location.lat / dpxg.location.lng (default: Shanghai centre).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean started;
    private AMapLocation lastKnownLocation;

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is ignored here, whereas the AMap SDK applies its mode, interval and once-only
     * setting.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Posts one fix per call here, while the AMap SDK keeps locating at the option's interval
     * unless set to locate once.
     */
    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                AMapLocation location = new AMapLocation("lbs");
                location.setLatitude(Double.parseDouble(System.getProperty("dpxg.location.lat", "31.2304")));
                location.setLongitude(Double.parseDouble(System.getProperty("dpxg.location.lng", "121.4737")));
                lastKnownLocation = location;
                for (AMapLocationListener listener : listeners) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }
}
