/*
 * Prints each fix's latitude and longitude with a hemisphere word. Its two static formatters are
 * also used by LdaActivity.
 */
package com.qualavex.luian.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.qualavex.luian.databinding.ActivityJwdBinding;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.nnjyhe.gaoqingditu.R;

/**
 * Latitude and longitude of the current fix, in degrees, minutes and seconds.
 */
public class JwdActivity extends LocationToolActivity<ActivityJwdBinding> {

    /**
     * The sign picks the hemisphere word and the text carries only the absolute value, so -33.5
     * gives 南纬 33°30'0.00".
     */
    public static String latitude(double value) {
        return (value < 0 ? "南纬 " : "北纬 ") + PublicUtil.latLongitudeTransition(value);
    }

    /**
     * Zero counts as east, just as zero latitude counts as north.
     */
    public static String longitude(double value) {
        return (value < 0 ? "西经 " : "东经 ") + PublicUtil.latLongitudeTransition(value);
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_jwd;
    }

    @Override
    public void initView() {
        setTitle("经纬度");
    }

    @Override
    public void onLocation(BDLocation location) {
        viewBinding.tvLatitude.setText(latitude(location.getLatitude()));
        viewBinding.tvLongitude.setText(longitude(location.getLongitude()));
    }
}
