/*
 * Feeds fake magnetic-field readings to TcyActivity through the shadow SensorManager and checks
 * the per-axis text, the total, the status, the level icon and the running max and min.
 */
package com.qualavex.luian.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.nnjyhe.gaoqingditu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class TcyActivityTest {

    @Test
    public void readingsShowAxesTotalLevelAndExtremes() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensor is added before the activity is set up so the activity finds it when
        // registering its listener.
        shadowOf(manager).addSensor(sensor);
        TcyActivity activity = Robolectric.setupActivity(TcyActivity.class);

        // The total is the vector length: √(30² + 40² + 0²) = 50, shown as 50.0uT with icon ce_6.
        send(manager, sensor, 30, 40, 0);
        assertEquals("30.0uT", activity.viewBinding.tvX.getText().toString());
        assertEquals("40.0uT", activity.viewBinding.tvY.getText().toString());
        assertEquals("0.0uT", activity.viewBinding.tvZ.getText().toString());
        assertEquals("50.0uT", activity.viewBinding.tvTotal.getText().toString());
        assertEquals("检测中", activity.viewBinding.tvStatus.getText().toString());
        assertEquals(R.mipmap.ce_6, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imgMagnetics)).getDrawable()).getCreatedFromResId());

        // The readings give totals of 12.345 and √(60² + 80²) = 100. Max becomes 100.0uT, min
        // shows 12.35uT to two decimals, and the icon moves to ce_11.
        send(manager, sensor, 0, 0, 12.345f);
        send(manager, sensor, 60, 80, 0);
        assertEquals("100.0uT", activity.viewBinding.tvMax.getText().toString());
        assertEquals("12.35uT", activity.viewBinding.tvMin.getText().toString());
        assertEquals(R.mipmap.ce_11, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imgMagnetics)).getDrawable()).getCreatedFromResId());
    }

    private static void send(SensorManager manager, Sensor sensor, float x, float y, float z) {
        // Every event uses timestamp 1. Values are x, y, z in that order.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, z}).setTimestamp(1).build());
    }
}
