// Stand-in for the Baidu map SDK, a vendor renderer that is not served: it keeps the map state
// that the app sets and reads, and draws no map.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate zoomTo(float zoom) {
        return current -> new MapStatus(current.target, zoom);
    }

    public static MapStatusUpdate zoomIn() {
        return current -> new MapStatus(current.target, current.zoom + 1);
    }

    public static MapStatusUpdate zoomOut() {
        return current -> new MapStatus(current.target, current.zoom - 1);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return current -> new MapStatus(status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom);
    }
}
