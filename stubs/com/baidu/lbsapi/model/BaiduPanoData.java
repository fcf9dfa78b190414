// Stand-in for the Baidu panorama SDK's lookup answer: the panorama ID found near a point, or "".
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String panoramaId;

    public BaiduPanoData(String panoramaId) {
        this.panoramaId = panoramaId;
    }

    public boolean hasStreetPano() {
        return !panoramaId.isEmpty();
    }

    @Override
    public String toString() {
        return "BaiduPanoData{panoramaId=" + panoramaId + "}";
    }
}
