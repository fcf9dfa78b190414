// Stand-in for the Baidu location SDK's client: while started, passes each fix of Android's GPS
// provider to the registered listeners on the main thread.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener gps = this::deliver;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (started) return;
        started = true;
        // Only the GPS provider is asked here, with the scan span as the shortest interval and no
        // distance filter, whereas the real client also fixes by network.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, gps, Looper.getMainLooper());
    }

    public void stop() {
        started = false;
        manager.removeUpdates(gps);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver(Location location) {
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(new BDLocation(location));
        }
    }
}
