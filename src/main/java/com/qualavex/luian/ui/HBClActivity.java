/*
 * Shows the altitude of each fix from LocationToolActivity, whose client options ask for altitude.
 */
package com.qualavex.luian.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.qualavex.luian.databinding.ActivityHbclBinding;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.nnjyhe.gaoqingditu.R;

/**
 * Altitude of the current fix.
 */
public class HBClActivity extends LocationToolActivity<ActivityHbclBinding> {

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_hbcl;
    }

    @Override
    public void initView() {
        setTitle("海拔测量");
    }

    @Override
    public void onLocation(BDLocation location) {
        // Rounded half up to one decimal, so 52.35 becomes 52.4.
        viewBinding.tvAltitude.setText("海拔 " + PublicUtil.round(location.getAltitude(), 1) + " 米");
    }
}
