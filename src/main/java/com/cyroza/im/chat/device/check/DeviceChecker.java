/*
 * Each check opens the device, tests it and releases it in a finally block, so a successful probe
 * does not leave the camera or microphone held. Any exception counts as unavailable and returns
 * false.
 */
package com.cyroza.im.chat.device.check;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Checks, after the permissions are granted, that the camera and the microphone can really be
 * opened (another app or a call may hold them).
 */
public class DeviceChecker {

    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none, which counts as unavailable.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isRecordAvailable() {
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 1024));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            // Initialising is not enough, because only a recorder that actually enters the
            // recording state shows the microphone can be used.
            record.startRecording();
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                try {
                    // stop() can throw when recording never started, so it is guarded on its own
                    // to make sure release() still runs.
                    record.stop();
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }
}
