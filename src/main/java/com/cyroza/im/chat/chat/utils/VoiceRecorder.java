/*
 * Records mono AMR-NB audio from the microphone into a path supplied by ImManager and reports
 * progress through the caller's Handler. startRecording begins a 100 ms amplitude polling loop
 * that sends levels 0 to 4, and posts a timeout that sends what = 99 after maxDurationMs. Either
 * stop method cancels the timeout and ends the loop. stopRecording discards the file, while
 * stopAndGetDuration keeps it and returns whole seconds, or -1011 when the file is empty.
 */
package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.cyroza.im.manager.ImManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceRecorder {
    MediaRecorder recorder;
    private File outputFile;
    private String saveKey;

    private boolean recording = false;

    private String outputPath = null;
    private String fileName = null;
    private long recordStartTime;

    /**
     * Sixty seconds. The timeout only notifies callbackHandler; the receiver has to stop the
     * recording itself.
     */
    private long maxDurationMs = 60000L;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (callbackHandler != null) {
                callbackHandler.sendEmptyMessage(99);
            }
        }
    };

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the VoiceRecorder, and that thread must have one.
     */
    private Handler amplitudeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (recording) {
                Message message = Message.obtain();
                // getMaxAmplitude returns the peak since the previous call, 0 to 32767, which is
                // scaled here to 0 to 13. For example, 16000 * 13 / 32767 = 6, giving level 2. The
                // levels cover 0-2, 3-5, 6-8, 9-11 and 12-13.
                int max = recorder.getMaxAmplitude() * 13 / 32767;
                if (max <= 2) {
                    message.what = 0;
                } else if (max > 2 && max <= 5) {
                    message.what = 1;
                } else if (max > 5 && max <= 8) {
                    message.what = 2;
                } else if (max > 8 && max <= 11) {
                    message.what = 3;
                } else if (max > 11) {
                    message.what = 4;
                }
                callbackHandler.sendMessage(message);
                // Re-posts itself every 100 ms while recording is true; the stop methods end the
                // loop by clearing that flag.
                amplitudeHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };
    private Handler callbackHandler;

    public VoiceRecorder(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * start recording to the file
     *
     * @param context context
     */
    public String startRecording(Context context, String saveKey) throws IOException {
        this.saveKey = saveKey;

        // Removing before posting keeps a single pending timeout when recording restarts.
        callbackHandler.removeCallbacks(timeoutTask);
        callbackHandler.postDelayed(timeoutTask, maxDurationMs);

        outputFile = null;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        fileName = UUID.randomUUID().toString();
        // The path is derived from saveKey, so saveKey must be assigned before getSaveDir runs.
        outputPath = getSaveDir();
        outputFile = new File(outputPath);
        recorder.setOutputFile(outputFile.getAbsolutePath());


        recorder.prepare();
        recording = true;
        recorder.start();
        recordStartTime = System.currentTimeMillis();
        amplitudeHandler.sendEmptyMessage(0);
        return outputFile != null ? outputFile.getAbsolutePath() : null;
    }

    /**
     * stop the recording and delete the recorded file
     */
    public void stopRecording() {
        callbackHandler.removeCallbacks(timeoutTask);

        if (recorder != null) {
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
                // example when stopped right after start. The catch still releases the recorder.
                recorder.stop();
                recorder.release();
                recorder = null;
                if (outputFile != null && outputFile.exists() && !outputFile.isDirectory()) {
                    outputFile.delete();
                }
            } catch (RuntimeException e) {
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
            }
            recording = false;
        }
    }

    public int stopAndGetDuration() {
        callbackHandler.removeCallbacks(timeoutTask);
        int res = 0;
        if (recorder != null) {
            recording = false;
            try {
                // There is no catch here: an exception from stop propagates after the finally
                // block releases the recorder.
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }

            if (outputFile != null && outputFile.length() == 0) {
                if (outputFile.exists() && outputFile.isFile()) {
                    outputFile.delete();
                }

                res = -1011;
            } else {
                long endTime = System.currentTimeMillis();
                // The cast applies to the millisecond difference before dividing, so the result is
                // whole seconds, truncated; 2599 ms gives 2.
                res = (int) (endTime - recordStartTime) / 1000;
            }
        }
        return res;
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        fileName = null;
    }

    public String getAmrFileName() {
        return fileName + ".amr";
    }

    public String getSaveDir() {
        return ImManager.getInstance().newAudioPath(saveKey);
    }

    public String getOutputPath() {
        return outputPath;
    }
}
