/*
 * Registers with the default light sensor in start and unregisters in stop. Each reading below or
 * at one threshold turns the torch on through CameraManager2, and each reading at or above the
 * other turns it off. Between the two it leaves the torch as it is, so small changes in light do
 * not make it flicker.
 */
package com.cyroza.photo.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.cyroza.photo.camera.CameraManager2;

/**
 * Turns the torch on when the room is dark and off again when it is bright, while scanning.
 */
public final class AmbientLightManager implements SensorEventListener {

    /**
     * 30 lux turns the torch on, 500 turns it off, and 200 changes nothing.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context context;
    private CameraManager2 cameraManager;
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing service or sensor means no registration, the torch is never switched, and stop
        // does nothing.
        lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        // Clearing cameraManager makes any reading still delivered after stop be ignored.
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            cameraManager = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The light sensor's first value is the light level in lux.
        float lux = event.values[0];
        if (cameraManager != null) {
            if (lux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (lux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
