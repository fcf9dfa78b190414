// Stand-in for the Baidu panorama SDK, a vendor service that is not served: it finds no street
// panorama anywhere.
package com.baidu.lbsapi.model;

public class BaiduPanoData {

    public boolean hasStreetPano() {
        return false;
    }
}
