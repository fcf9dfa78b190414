package com.qualavex.luian;

import android.app.Application;

import com.qualavex.luian.bean.LocationBean;

/**
 * The application: holds the last known position, which every screen shares.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final LocationBean location = new LocationBean();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public LocationBean getLocation() {
        return location;
    }
}
