// Stand-in for the Baidu map SDK, a vendor renderer that is not served: it keeps the map state
// that the app sets and reads, and draws no map.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
