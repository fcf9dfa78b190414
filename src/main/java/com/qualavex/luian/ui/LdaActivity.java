/*
 * Redraws the latitude, longitude, heading text and arrow from each fix, using the formatters of
 * JwdActivity and SouthGActivity.
 */
package com.qualavex.luian.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.qualavex.luian.databinding.ActivityLdaBinding;
import com.nnjyhe.gaoqingditu.R;

/**
 * GPS radar: position of the current fix and its heading, with the arrow turned to the heading.
 */
public class LdaActivity extends LocationToolActivity<ActivityLdaBinding> {

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_lda;
    }

    @Override
    public void initView() {
        setTitle("GPS雷达");
    }

    @Override
    public void onLocation(BDLocation location) {
        viewBinding.tvLatitude.setText(JwdActivity.latitude(location.getLatitude()));
        viewBinding.tvLongitude.setText(JwdActivity.longitude(location.getLongitude()));
        viewBinding.tvHeading.setText(SouthGActivity.heading(location.getDirection()));
        // The fix's direction in degrees turns the arrow clockwise from its drawn orientation.
        viewBinding.ivArrow.setRotation(location.getDirection());
    }
}
