// Stand-in for the live SDK's stream pusher, which no registry serves: it keeps what the camera,
// microphone and push are doing and the settings it is given; no device is opened and nothing is
// sent.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean paused;
    private boolean mute;
    private boolean frontCamera = true;
    private boolean screenCapture;
    private int zoom;
    private float exposure;
    private Bitmap pauseImage;
    private String videoResolution;
    private int renderRotation;

    public TXLivePusher(Context context) {
    }

    public void startCameraPreview(TXCloudVideoView view, boolean front) {
        previewView = view;
        frontCamera = front;
    }

    public void stopCameraPreview() {
        previewView = null;
    }

    /** Returns 0, or -1 when the URL is empty. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        pushUrl = url;
        paused = false;
        return 0;
    }

    public void stopPusher() {
        pushUrl = null;
    }

    public boolean isPushing() {
        return pushUrl != null;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** The front camera has no torch: false there. */
    public boolean turnOnFlashLight(boolean enable) {
        return previewView != null && !frontCamera;
    }

    /** Zoom 1 to 5; false outside. */
    public boolean setZoom(int value) {
        if (value < 1 || value > 5) {
            return false;
        }
        zoom = value;
        return true;
    }

    public void setVideoResolution(String resolution) {
        videoResolution = resolution;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /** -1 to 1. */
    public void setExposureCompensation(float value) {
        exposure = Math.max(-1f, Math.min(1f, value));
    }

    public void setPauseImage(Bitmap image) {
        pauseImage = image;
    }

    public void startScreenCapture() {
        screenCapture = true;
    }

    public void stopScreenCapture() {
        screenCapture = false;
    }

    /** Messages ride in the pushed stream: false while not pushing. */
    public boolean sendMessageEx(byte[] message) {
        return pushUrl != null && message != null;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
