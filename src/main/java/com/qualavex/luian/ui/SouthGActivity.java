/*
 * Shows the compass heading from OrientationHelper, which is created in initView, started in
 * onResume and stopped in onPause. Its static heading formatter is also used by LdaActivity.
 */
package com.qualavex.luian.ui;

import android.os.Bundle;

import app.randomname.OrientationHelper;

import com.qualavex.luian.databinding.ActivitySouthGBinding;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.nnjyhe.gaoqingditu.R;

/**
 * Compass: the device's heading, with the arrow turned to point north.
 */
public class SouthGActivity extends BaseActivity<ActivitySouthGBinding> {
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private OrientationHelper orientationHelper;

    /** The nearest of eight compass points and the whole degrees, e.g. 100.4 gives "东 100°". */
    public static String heading(float degrees) {
        // For degrees from 0 to below 360, the sector index runs from 0 to 8, and % 8 folds 8 back
        // to 北, so 337.5 gives 北 338°. The degree part wraps too, so 359.6 gives 0°.
        return DIRECTIONS[Math.round(degrees / 45) % 8] + " " + Math.round(degrees) % 360 + "°";
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_south_g;
    }

    @Override
    public void initView() {
        setTitle("指南针");
        orientationHelper = new OrientationHelper(this);
        orientationHelper.setOnOrientationListener(degrees -> {
            viewBinding.tvHeading.setText(heading(degrees));
            // Turning the arrow by minus the heading keeps it pointing north as the device turns.
            viewBinding.ivArrow.setRotation(-degrees);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationHelper.start();
    }

    @Override
    public void onPause() {
        orientationHelper.stop();
        super.onPause();
    }
}
