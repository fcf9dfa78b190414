/*
 * Base for the tool screens. It creates one location client per screen in onCreate, starts it in
 * onResume, stops it in onPause and passes each fix to the subclass's onLocation.
 */
package com.qualavex.luian.ui;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qualavex.luian.ui.activity.BaseActivity;

/**
 * A tool screen fed with the fixes of the location client while it is in the foreground.
 */
public abstract class LocationToolActivity<V extends ViewDataBinding> extends BaseActivity<V> {
    private LocationClient locationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Asks for a fix about every 1000 ms, with GPS and altitude turned on.
        option.setScanSpan(1000);
        option.setIsNeedAltitude(true);
        locationClient = new LocationClient(this);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocation(location);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate has already set locationClient when this runs.
        locationClient.start();
    }

    @Override
    public void onPause() {
        // Stopping here means a subclass gets no fixes while the screen is in the background.
        locationClient.stop();
        super.onPause();
    }

    public abstract void onLocation(BDLocation location);
}
