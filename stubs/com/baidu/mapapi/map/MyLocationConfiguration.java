// Stand-in for the Baidu map SDK, a vendor renderer that is not served: it keeps the map state
// that the app sets and reads, and draws no map.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
        this.locationMode = mode;
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker,
                                   int accuracyFillColor, int accuracyStrokeColor) {
        this(mode, enableDirection, marker);
    }

    public enum LocationMode {
        NORMAL, FOLLOWING
    }
}
