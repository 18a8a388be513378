/*
 * canRecord records briefly from the microphone at 44100 Hz, mono, 16-bit. It returns true only if
 * the recorder enters the recording state and a read returns data. Every exception returns false.
 * The recorder is stopped and released on every path.
 */
package com.cyroza.im.chat.voice.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 录音检查：授权之后麦克风是否真能录到声音（被占用或被系统拦截时录不到）
 */
public class VoiceRecordChecker {

    private static final int SAMPLE_RATE = 44100;

    /**
     * 以 44100Hz 单声道 16 位试录一段：能进入录音状态且读到数据才算可以录音
     */
    public static boolean canRecord() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code when the device does not support this
        // format, and that counts as "cannot record".
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            // A busy or blocked microphone can leave the recorder outside the recording state even
            // though startRecording did not throw.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            // bufferSize counts bytes but is used here as a count of shorts, so the read asks for
            // up to twice the minimum buffer. Any positive count passes; 0 and negative error
            // codes fail.
            short[] buffer = new short[bufferSize];
            return audioRecord.read(buffer, 0, buffer.length) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            // This runs on every return, including the early false returns.
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                audioRecord.release();
            }
        }
    }
}
