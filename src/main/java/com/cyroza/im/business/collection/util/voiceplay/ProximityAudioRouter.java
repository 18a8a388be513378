/*
 * Routes audio output by the proximity sensor. On construction it registers itself for proximity
 * readings. Each reading either darkens the screen and sends sound to the earpiece, or restores
 * normal brightness and sends sound to the speaker. Subclasses call switchToSpeaker and
 * switchToEarpiece to pick the route directly. A per-user headset preference keeps the earpiece
 * route when the phone moves away from the ear.
 */
package com.cyroza.im.business.collection.util.voiceplay;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.app.AppConfig3;

abstract class ProximityAudioRouter<T> implements SensorEventListener {
	protected Context context;
	private AudioManager audioManager;
	private SensorManager sensorManager;
	private Sensor proximitySensor;

	public ProximityAudioRouter(Context context) {
		this.context = context;
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
		// On devices without a proximity sensor or sensor service this stays null, and
		// onSensorChanged then returns at once for every event.
		proximitySensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
		if (sensorManager != null) {
			sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

	}


	@Override
	public void onSensorChanged(SensorEvent event) {
		if (proximitySensor == null) {
			return;
		}
		if (context == null) return;
		float distance = event.values[0];
		// Readings at or above the sensor's maximum range count as far. With a range of 5.0, a
		// reading of 5.0 is far and 0.0 is near.
		if (distance > proximitySensor.getMaximumRange() || distance == proximitySensor.getMaximumRange()) {
			// away from the ear: restore the screen and use the speaker unless headset mode is set
			Activity a = (Activity) context;
			Window w = a.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
			w.setAttributes(lp);
			// When the headset preference is true, the screen is still restored but the audio
			// route is left unchanged.
			if(AppConfig3.getPreference("voice_mode_headset_"+CommonConfig.getUserId(),false))return;
			switchToSpeaker();
		} else {
			// close to the ear: darken the screen and use the earpiece
			Activity a = (Activity) context;
			Window w = a.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			// Brightness 0 dims the window while it is held to the ear; the keep-screen-on flag is
			// set in both branches.
			lp.screenBrightness = 0.0F;
			w.setAttributes(lp);
			switchToEarpiece();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	protected void switchToSpeaker() {
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
	}

	protected void switchToEarpiece() {
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.setSpeakerphoneOn(false);
	}
}
