/*
 * Tracks the accelerometer's y-axis reading to tell whether the phone is held upright. Listening
 * starts in the constructor and stops in release.
 */
package com.megvii.gomelivenesslib.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力传感器：手机是否竖直拿持
 */
public class SensorUtil implements SensorEventListener {
    /** 重力在竖直方向的分量，未收到传感器数据时为 0 */
    public float Y;
    private SensorManager sensorManager;
    private boolean received;

    public SensorUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service or an accelerometer, no listener is registered and isVertical
        // stays true.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /** 没有传感器数据时按竖直处理 */
    public boolean isVertical() {
        // Upright means at least 8 m/s² along the y axis, out of about 9.8 m/s² of gravity. For
        // example, 9.5 passes and 6.0 fails.
        return !received || Y >= 8;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        received = true;
        // values[1] is the acceleration along the device's y axis, in m/s².
        Y = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }
}
