/*
 * Turns rotation vector events into a heading for one listener. start() registers at UI rate, each
 * event goes through a rotation matrix to its azimuth, and stop() unregisters. On a device without
 * the sensor, start() registers nothing and no headings come.
 */
package app.randomname;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's heading (degrees clockwise from magnetic north, 0 to 360) from the rotation
 * vector sensor while started.
 */
public class OrientationHelper implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float orientation);
    }

    private final SensorManager manager;
    private OrientationListener listener;

    public OrientationHelper(Context context) {
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        manager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The arrays are new for each event, so no state is shared between calls.
        float[] matrix = new float[9];
        float[] angles = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        SensorManager.getOrientation(matrix, angles);
        // getOrientation gives the azimuth in radians from -π to π, which is -180 to 180 degrees.
        // Adding 360 and taking % 360 maps it onto 0 to 360, so -90 becomes 270.
        if (listener != null) listener.onOrientationChanged(((float) Math.toDegrees(angles[0]) + 360) % 360);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
