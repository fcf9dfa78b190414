// Stand-in for the Baidu map SDK, a vendor renderer that is not served: it keeps the map state
// that the app sets and reads, and draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain frame holding the map's state; reports the map loaded once it has been laid out. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean loaded;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && map.loadedCallback != null) {
            loaded = true;
            post(map.loadedCallback::onMapLoaded);
        }
    }
}
