// Stand-in for the Baidu location SDK's fix: a GPS fix from Android's LocationManager; no reverse
// geocoding, so city and address are null.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getDirection() {
        return location.getBearing();
    }

    public String getCity() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }
}
