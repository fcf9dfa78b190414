/*
 * Checks the compass, lat/lng, altitude, radar and measuring screens by feeding the shadow
 * SensorManager and LocationManager, with GPS enabled before each test. Fixes carry the current
 * elapsed-realtime stamp, and before each later fix the main looper clock is moved on a second.
 * Degrees are shown as degrees, minutes and seconds to two decimals. The measuring screen records
 * the current fix on each tap of its add button and reports the point count with a length or an
 * area.
 */
package com.qualavex.luian.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void enableGps() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void compassShowsHeadingOfRotation() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Added before the activity is created so its listener is registered on this sensor.
        shadowOf(manager).addSensor(sensor);
        SouthGActivity activity = Robolectric.setupActivity(SouthGActivity.class);
        // Turned 90° anticlockwise, the top of the device points west.
        float half = (float) Math.sqrt(0.5);
        // Values are the quaternion x, y, z, w. Here z = w = √0.5, which is a 90° turn about the z
        // axis.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0, 0, half, half}).setTimestamp(1).build());
        assertEquals("西 270°", text(activity.viewBinding.tvHeading));
    }

    @Test
    public void fixShowsOnLatLngAltitudeAndRadar() {
        JwdActivity jwd = Robolectric.setupActivity(JwdActivity.class);
        HBClActivity hbcl = Robolectric.setupActivity(HBClActivity.class);
        LdaActivity lda = Robolectric.setupActivity(LdaActivity.class);
        Location fix = fix(39.9042, 116.4074);
        fix.setAltitude(43.5);
        fix.setBearing(100.4f);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // 39.9042° is 39° plus 54.252'. The 0.252' is 15.12", so the text reads 39°54'15.12".
        // 116.4074° works out to 116°24'26.64" the same way.
        assertEquals("北纬 39°54'15.12\"", text(jwd.viewBinding.tvLatitude));
        assertEquals("东经 116°24'26.64\"", text(jwd.viewBinding.tvLongitude));
        assertEquals("海拔 43.5 米", text(hbcl.viewBinding.tvAltitude));
        assertEquals("北纬 39°54'15.12\"", text(lda.viewBinding.tvLatitude));
        // A bearing of 100.4 shows as the whole 100° with the label 东.
        assertEquals("东 100°", text(lda.viewBinding.tvHeading));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 30.9999999° is 30°59'59.99964", which would print as 60.00". The expected 31°0'0.00"
        // shows the carry into minutes and degrees.
        shadowOf(locationManager).simulateLocation(fix(30.9999999, 116.4074));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北纬 31°0'0.00\"", text(jwd.viewBinding.tvLatitude));
    }

    @Test
    public void routeAddsUpFixes() {
        MJMeasureActivity activity = measure(0);
        add(activity, 30, 120);
        add(activity, 30.001, 120);
        add(activity, 30.001, 120.001);
        assertEquals("3 个点: 207.3 m", text(activity.viewBinding.tvResult));
    }

    @Test
    public void areaOfHundredMetreSquare() {
        MJMeasureActivity activity = measure(1);
        // dLat is 100 m over the mean earth radius, in degrees. dLng is divided by cos 30° so the
        // east-west edges are also 100 m at latitude 30, giving a 10000 m² square.
        double dLat = Math.toDegrees(100 / 6371008.8), dLng = dLat / Math.cos(Math.toRadians(30));
        add(activity, 30, 120);
        add(activity, 30 + dLat, 120);
        add(activity, 30 + dLat, 120 + dLng);
        add(activity, 30, 120 + dLng);
        assertEquals("4 个点: 10000.0 m²", text(activity.viewBinding.tvResult));
    }

    private MJMeasureActivity measure(int type) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // startIntent sets the type. The activity is built from the captured intent so it sees
        // that extra.
        MJMeasureActivity.startIntent(host, type);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MJMeasureActivity.class, intent).setup().get();
    }

    private void add(MJMeasureActivity activity, double lat, double lng) {
        // The clock moves on a second, then the fix is sent and posted work runs. Only then is add
        // tapped, so it records this fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(locationManager).simulateLocation(fix(lat, lng));
        shadowOf(Looper.getMainLooper()).idle();
        activity.viewBinding.btnAdd.performClick();
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Stamped with the current elapsed realtime so each fix carries the time at which it is
        // sent.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
