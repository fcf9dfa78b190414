/*
 * Shows a live sound-level meter. Tapping the record button flips flagSwitch, checks the audio and
 * storage permissions, and then switchRecording either initialises DecibelRecordUtil and starts it
 * with listener, or stops it. Each reading goes from listener through onVolumeChanged onto the UI
 * thread and into updateDecibelDisplay, which updates the current, minimum and maximum labels and
 * a level image. The wave view reads the same reading back through currentDecibel, and onDestroy
 * stops recording.
 */
package com.qualavex.luian.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import c.n.a.a_2;
import c.n.a.b;
import common.core.app.util.DecibelRecordUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.qualavex.luian.databinding.ActivityFbyBinding;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.qualavex.luian.view.RecordWaveView;
import com.nnjyhe.gaoqingditu.R;

public class DecibelMeterActivity extends BaseActivity<ActivityFbyBinding> {
    /**
     * Both entries must be granted before recording starts. The button handlers check each
     * permission separately and pass this whole array when either is missing.
     */
    public static final String[] PERMISSIONS_RECORD = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private DecibelRecordUtil decibelInAudioRecordUtil;
    /**
     * True while recording is wanted. It sets the button label and decides whether switchRecording
     * starts or stops.
     */
    private boolean flagSwitch;

    /**
     * Latest reading rounded to whole dB. updateDecibelDisplay writes it and the wave view's amp
     * listener reads it.
     */
    private int currentDecibel;

    /**
     * Highest and lowest readings so far. 0 stands for "no reading yet", so the first reading sets
     * both.
     */
    private double max;
    private double min;

    private double maxVolume = 0.0;
    private double minVolume = 99990;
    /**
     * Kept as a field so every start passes the same callback. Each reading is forwarded unchanged
     * to onVolumeChanged.
     */
    private final DecibelRecordUtil.ValueListener listener = value -> {
        onVolumeChanged(value);
    };


    @Override
    public  void initView() {
        super.initView();
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(false, 0.0F).init();
        // Record button. Its handler checks permissions before it flips flagSwitch.
        findViewById(R.id.kq).setOnClickListener(this::onRecordButtonClick);
        findViewById(R.id.clickFinish).setOnClickListener(this::onFinishClick);
        // Created only here, which is why onDestroy tests it for null.
        decibelInAudioRecordUtil = new DecibelRecordUtil();
        // The wave height is derived from the latest rounded reading in currentDecibel. Readings
        // below 60 give 1, 60 to 89 give 2, 90 to 119 give 4, 120 to 149 give 5, and 150 or more
        // give 6.
        viewBinding.waveView.setAmpListener(new RecordWaveView.WaveValueListener() {
            @Override
            public int getValue() {
                int value = 1;
                if (currentDecibel > 0 && currentDecibel < 30) {
                    value = 1;
                } else if (currentDecibel >= 60) {
                    if (currentDecibel < 90) {
                        value = 2;
                    } else if (currentDecibel < 120) {
                        value = 4;
                    } else if (currentDecibel < 150) {
                        value = 5;
                    } else {
                        value = 6;
                    }
                }
                return value;
            }
        });
    }

    /**
     * Reached only through record(), after the flag has been flipped. If either permission is
     * missing, onStartPermissionResult runs switchRecording only when result.b is true; otherwise
     * recording switches at once.
     */
    private void switchRecordingWithPermission() {
        if (!PublicUtil.isAccredit(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !PublicUtil.isAccredit(this, Manifest.permission.RECORD_AUDIO)) {
            new b(this).q(PERMISSIONS_RECORD).w(this::onStartPermissionResult);
        } else {
            switchRecording();
        }
    }

    private void onStartPermissionResult(a_2 result) throws Throwable {
        if (result.b) {
            switchRecording();
        }
    }

    /**
     * Acts on the flag as the caller has already flipped it: true runs init(this) and then
     * startRecord, false runs stopRecord. init runs again before every startRecord, not only the
     * first time.
     */
    private void switchRecording() {
        if (flagSwitch) {

            //开始录制

            decibelInAudioRecordUtil.init(this);

            decibelInAudioRecordUtil.startRecord(listener);
        } else {

            //结束录制

            decibelInAudioRecordUtil.stopRecord();

        }

    }


    /**
     * Adds no logic of its own. It goes through the permission check again, even when
     * onRecordButtonClick has already found both permissions granted.
     */
    private void record() {
        switchRecordingWithPermission();
    }

    /**
     * When a permission is missing, the flag and label stay as they are until
     * onRecordPermissionResult. If the grant is refused, nothing changes and the next tap starts
     * over.
     */
    private void onRecordButtonClick(View view) {
        if (!PublicUtil.isAccredit(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !PublicUtil.isAccredit(this, Manifest.permission.RECORD_AUDIO)) {
            new b(this)
                    .q(PERMISSIONS_RECORD)
                    .w(this::onRecordPermissionResult);
        } else {
            // The flip must happen before record(), because switchRecording reads flagSwitch to
            // decide between start and stop. The label shows the opposite action: "关闭" while
            // recording.
            flagSwitch = !flagSwitch;
            viewBinding.tvSwitch.setText(flagSwitch ? "关闭" : "开启");
            record();
        }
    }

    /**
     * Repeats the granted branch of onRecordButtonClick, so a grant flips the flag and starts or
     * stops recording in one step.
     */
    private void onRecordPermissionResult(a_2 permissionResult) throws Throwable {
        if (permissionResult.b) {
            flagSwitch = !flagSwitch;
            viewBinding.tvSwitch.setText(flagSwitch ? "关闭" : "开启");
            record();
        }
    }


    private void onFinishClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls stopRecord even if recording was never started, since the screen can be closed
        // while idle.
        if (decibelInAudioRecordUtil != null) {
            decibelInAudioRecordUtil.stopRecord();
        }
    }

    /**
     * Readings are first rounded to one decimal. Negative results are dropped without touching
     * min, max or the labels.
     */
    private void updateDecibelDisplay(double value){
        value = PublicUtil.round(value,1);
        if (value < 0) {
            return;
        }
        // Because 0 means unset, a reading of exactly 0.0 becomes the minimum and is then replaced
        // by the next positive reading. For 45.3, 0.0, 50.1 the minimum goes 45.3, then 0.0, then
        // 50.1.
        if (value < min || min == 0) {
            min = value;
        }
        if (value > max || max == 0) {
            max = value;
        }
        // Labels show whole dB via Math.round, so 62.5 shows as 63 and 62.4 as 62.
        viewBinding.tvMax.setText((int) Math.round(max) + " dB");

        viewBinding.tvMin.setText((int) Math.round(min) + " dB");
        // Also feeds the wave view's getValue.
        currentDecibel = (int) Math.round(value);
        viewBinding.tvCurrent.setText(currentDecibel + " dB");
        int roundValue = (int) Math.round(value);
        // The image is chosen in 10 dB bands that include their upper bound. 0 has its own image,
        // 1 to 10 the next one, 55 falls in the 51 to 60 band, and anything over 210 uses the last
        // image. roundValue cannot be negative here because negative readings returned earlier.
        if (roundValue == 0) {
            viewBinding.ivLevel.setImageResource(R.mipmap.zu_50520);
        } else {
            if (roundValue > 0 && roundValue <= 10) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50521);
            } else if (roundValue > 10 && roundValue <= 20) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50523);
            } else if (roundValue > 20 && roundValue <= 30) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50525);
            } else if (roundValue > 30 && roundValue <= 40) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50556);
            } else if (roundValue > 40 && roundValue <= 50) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50527);
            } else if (roundValue > 50 && roundValue <= 60) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50528);
            } else if (roundValue > 60 && roundValue <= 70) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50530);
            } else if (roundValue > 70 && roundValue <= 80) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50557);
            } else if (roundValue > 80 && roundValue <= 90) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50532);
            } else if (roundValue > 90 && roundValue <= 100) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50534);
            } else if (roundValue > 100 && roundValue <= 110) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50536);
            } else if (roundValue > 110 && roundValue <= 120) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50539);
            } else if (roundValue > 120 && roundValue <= 130) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50538);
            } else if (roundValue > 130 && roundValue <= 140) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50541);
            } else if (roundValue > 140 && roundValue <= 150) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50543);
            } else if (roundValue > 150 && roundValue <= 160) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50545);
            } else if (roundValue > 160 && roundValue <= 170) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50547);
            } else if (roundValue > 170 && roundValue <= 180) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50549);
            } else if (roundValue > 180 && roundValue <= 190) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50550);
            } else if (roundValue > 190 && roundValue <= 200) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50552);
            } else if (roundValue > 200 && roundValue <= 210) {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50553);
            } else {
                viewBinding.ivLevel.setImageResource(R.mipmap.zu_50554);
            }
        }

    }

    //更新分贝数及走动图
    @SuppressLint("SetTextI18n")
    private void onVolumeChanged(final double value) {
        // The recorder callback may come from another thread, so the view work is posted with
        // runOnUiThread, which runs it at once when already on the UI thread.
        runOnUiThread(() -> updateDecibelDisplay(value));
    }


    /**
     * False because initView sets up ImmersionBar itself.
     */
    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public boolean isAdControlEnabled() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_fby;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume.
        adControl.showBannerAd(viewBinding.adContainer, this);
    }

}
