// Stand-in for the Baidu location SDK's options: fixes always come from GPS in WGS84 with altitude
// and bearing, so only the scan span (the update interval) is used.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }
}
