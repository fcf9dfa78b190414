/*
 * Live magnetometer readout: while the activity is resumed it listens to the default
 * magnetic-field sensor and, for each event, shows the three axis values, their combined
 * magnitude, a picture chosen by that magnitude, and the running maximum and minimum. onCreate
 * lets BaseActivity run initView, then fetches the SensorManager. onResume registers the listener
 * and onPause removes it, so events only arrive while the screen is in front. maxMagnetic and
 * minMagnetic live as long as the activity, so they carry across pauses.
 */
package com.qualavex.luian.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.qualavex.luian.databinding.ActivityMagneticBinding;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.nnjyhe.gaoqingditu.R;

public class TcyActivity extends BaseActivity<ActivityMagneticBinding> {

    /**
     * Set in onCreate after super.onCreate returns; registerSensor and unregisterSensor skip their
     * work while it is null.
     */
    private SensorManager mSensorManager;
    /**
     * Starts at 0, so the first positive magnitude becomes the maximum.
     */
    private double maxMagnetic = 0;
    /**
     * 0 means no reading yet, so the first reading always sets it.
     */
    private double minMagnetic = 0;
    private ImageView mImgCenter;

    /**
     * Receives events at the SENSOR_DELAY_UI rate, only between onResume and onPause.
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // 获取3个轴方向

                double valueX = event.values[0];
                double valueY = event.values[1];
                double valueZ = event.values[2];

                // Math.round returns a long that is cast back to double, so 23.6 shows as
                // "24.0uT".
                viewBinding.tvX.setText((double) Math.round(valueX) + "uT");
                viewBinding.tvY.setText((double) Math.round(valueY) + "uT");
                viewBinding.tvZ.setText((double) Math.round(valueZ) + "uT");

                //sqrt()是用来求开根号的函数
                double sensor = Math.sqrt(event.values[0] * event.values[0] + event.values[1]
                        * event.values[1] + event.values[2] * event.values[2]);

                viewBinding.tvTotal.setText(PublicUtil.round(sensor, 1) + "uT");

                // Each branch covers a 10 uT band with its upper bound included: values (30, 40,
                // 0) give a magnitude of 50, which falls in (40, 50] and shows ce_6. Exactly 0
                // shows ce_1 and anything above 190 shows ce_21.
                if (sensor == 0) {
                    mImgCenter.setImageResource(R.mipmap.ce_1);
                } else if (sensor > 0 && sensor <= 10) {
                    mImgCenter.setImageResource(R.mipmap.ce_2);
                } else if (sensor > 10 && sensor <= 20) {
                    mImgCenter.setImageResource(R.mipmap.ce_3);
                } else if (sensor > 20 && sensor <= 30) {
                    mImgCenter.setImageResource(R.mipmap.ce_4);
                } else if (sensor > 30 && sensor <= 40) {
                    mImgCenter.setImageResource(R.mipmap.ce_5);
                } else if (sensor > 40 && sensor <= 50) {
                    mImgCenter.setImageResource(R.mipmap.ce_6);
                } else if (sensor > 50 && sensor <= 60) {
                    mImgCenter.setImageResource(R.mipmap.ce_7);
                } else if (sensor > 60 && sensor <= 70) {
                    mImgCenter.setImageResource(R.mipmap.ce_8);
                } else if (sensor > 70 && sensor <= 80) {
                    mImgCenter.setImageResource(R.mipmap.ce_9);
                } else if (sensor > 80 && sensor <= 90) {
                    mImgCenter.setImageResource(R.mipmap.ce_10);
                } else if (sensor > 90 && sensor <= 100) {
                    mImgCenter.setImageResource(R.mipmap.ce_11);
                } else if (sensor > 100 && sensor <= 110) {
                    mImgCenter.setImageResource(R.mipmap.ce_12);
                } else if (sensor > 110 && sensor <= 120) {
                    mImgCenter.setImageResource(R.mipmap.ce_13);
                } else if (sensor > 120 && sensor <= 130) {
                    mImgCenter.setImageResource(R.mipmap.ce_14);
                } else if (sensor > 130 && sensor <= 140) {
                    mImgCenter.setImageResource(R.mipmap.ce_15);
                } else if (sensor > 140 && sensor <= 150) {
                    mImgCenter.setImageResource(R.mipmap.ce_16);
                } else if (sensor > 150 && sensor <= 160) {
                    mImgCenter.setImageResource(R.mipmap.ce_17);
                } else if (sensor > 160 && sensor <= 170) {
                    mImgCenter.setImageResource(R.mipmap.ce_18);
                } else if (sensor > 170 && sensor <= 180) {
                    mImgCenter.setImageResource(R.mipmap.ce_19);
                } else if (sensor > 180 && sensor <= 190) {
                    mImgCenter.setImageResource(R.mipmap.ce_20);
                } else {
                    mImgCenter.setImageResource(R.mipmap.ce_21);
                }
                // Max and min are updated from the same unrounded magnitude that chose the
                // picture.
                showMaxMagnetic(sensor);
                showMinMagnetic(sensor);
                viewBinding.tvStatus.setText("检测中");
            }

        }

    };

    @Override
    public void initView() {
        // Sets its own transparent bar with light status icons; isImmersionBarEnabled returns
        // false, so BaseActivity does not apply its dark-font bar afterwards.
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(false, 0f)
                .init();
        // Must be set before any sensor event uses it; that holds because events only start in
        // onResume, after onCreate has run initView.
        mImgCenter = findViewById(R.id.imgMagnetics);
        viewBinding.ivBack.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already called initView, and before onResume, where
        // registerSensor needs the manager.
        initSensorManager();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_magnetic;
    }

    private void initSensorManager() {
        this.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void registerSensor() {
        if (this.mSensorManager != null) {
            Sensor sensorMagnetic = this.mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            this.mSensorManager.registerListener(mSensorEventListener, sensorMagnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void showMaxMagnetic(double sensor) {
        // Only a strictly larger magnitude rewrites the label, so tvMax keeps its layout text
        // until the first positive reading.
        if (sensor > maxMagnetic) {
            maxMagnetic = sensor;
            viewBinding.tvMax.setText(PublicUtil.round(maxMagnetic, 2) + "uT");
        }
    }

    private void showMinMagnetic(double sensor) {
        // Rewrites the label on the first reading and on each smaller one afterwards.
        if (minMagnetic == 0 || minMagnetic > sensor) {
            minMagnetic = sensor;
            viewBinding.tvMin.setText(PublicUtil.round(minMagnetic, 2) + "uT");

        }
    }

    private void unregisterSensor() {
        if (mSensorManager != null) {
            // Removes the listener from every sensor it was registered for.
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensor();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensor();
    }

    @Override
    public boolean isAdControlEnabled() {
        // Makes BaseActivity create adControl and destroy it in onDestroy; this class shows no
        // banner itself.
        return true;
    }

}
