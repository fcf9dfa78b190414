/*
 * Feeds the recorder a constant sample through Robolectric's audio source hook and checks the
 * screen's current, maximum and minimum dB readouts, its switch text and level image, and the
 * permission request. A constant sample s gives 10·log10(s²) dB, so 100, 1000 and 10000 give 40,
 * 60 and 80 dB.
 */
package com.qualavex.luian.ui;

import static com.qualavex.luian.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.Looper;

import com.nnjyhe.gaoqingditu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DecibelMeterActivityTest {
    /**
     * Volatile, as the test writes it while recorder reads use it.
     */
    private volatile short amplitude;
    /**
     * The last recorder the app created; stays null if none was.
     */
    private volatile AudioRecord record;

    @Before
    public void feedMicrophone() {
        // Called for each new recorder: remembers it and fills every read with the current
        // amplitude, reporting the full request as read.
        ShadowAudioRecord.setSourceProvider(r -> {
            record = r;
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    Arrays.fill(data, offset, offset + size, amplitude);
                    return size;
                }
            };
        });
    }

    @Test
    public void switchedOnShowsMicLevelsUntilSwitchedOff() throws Exception {
        // Granted up front so the switch starts measuring without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DecibelMeterActivity.PERMISSIONS_RECORD);
        DecibelMeterActivity activity = Robolectric.setupActivity(DecibelMeterActivity.class);
        amplitude = 1000;
        activity.findViewById(R.id.kq).performClick();
        assertEquals("关闭", activity.viewBinding.tvSwitch.getText().toString());
        // 1000 squared is 10^6, and 10·log10 of that is 60.
        waitFor(() -> "60 dB".equals(activity.viewBinding.tvCurrent.getText().toString()));
        assertEquals(R.mipmap.zu_50528, level(activity));

        amplitude = 10000;
        waitFor(() -> "80 dB".equals(activity.viewBinding.tvCurrent.getText().toString()));
        amplitude = 100;
        waitFor(() -> "40 dB".equals(activity.viewBinding.tvCurrent.getText().toString()));
        // After 60, 80 and 40, the highest and lowest readings shown are 80 and 40.
        assertEquals("80 dB", activity.viewBinding.tvMax.getText().toString());
        assertEquals("40 dB", activity.viewBinding.tvMin.getText().toString());
        assertEquals(R.mipmap.zu_50556, level(activity));

        activity.findViewById(R.id.kq).performClick();
        assertEquals("开启", activity.viewBinding.tvSwitch.getText().toString());
        // Switching off must end with the recorder released, which leaves it uninitialized; the
        // wait allows for that finishing after the tap returns.
        waitFor(() -> record.getState() == AudioRecord.STATE_UNINITIALIZED);
    }

    @Test
    public void asksForPermissionsAndDenialChangesNothing() {
        DecibelMeterActivity activity = Robolectric.setupActivity(DecibelMeterActivity.class);
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        answer(activity, denied, denied);
        assertEquals("开启", activity.viewBinding.tvSwitch.getText().toString());
        // A denial leaves the switch off and creates no recorder.
        assertNull(record);

        // The framework takes one request per activity at a time, so a new screen gets the grant.
        ActivityController<DecibelMeterActivity> controller = Robolectric.buildActivity(DecibelMeterActivity.class).setup();
        answer(controller.get(), granted, granted);
        assertEquals("关闭", controller.get().viewBinding.tvSwitch.getText().toString());
        controller.destroy();
    }

    /**
     * Taps the switch, checks the two permissions asked for, and answers with the given results in
     * that order.
     */
    private static void answer(DecibelMeterActivity activity, int... results) {
        activity.findViewById(R.id.kq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The resource the level image was made from.
     */
    private static int level(DecibelMeterActivity activity) {
        return shadowOf(activity.viewBinding.ivLevel.getDrawable()).getCreatedFromResId();
    }
}
