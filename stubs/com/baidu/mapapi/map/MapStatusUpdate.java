// Stand-in for the Baidu map SDK, a vendor renderer that is not served: it keeps the map state
// that the app sets and reads, and draws no map.
package com.baidu.mapapi.map;

/** A change of the map's status, applied by BaiduMap.animateMapStatus. */
public interface MapStatusUpdate {
    MapStatus applyTo(MapStatus current);
}
