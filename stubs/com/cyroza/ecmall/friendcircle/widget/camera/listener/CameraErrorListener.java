// Part of the camera view's stand-in (JCameraView): what it tells when the camera or the microphone fails.
package com.cyroza.ecmall.friendcircle.widget.camera.listener;

public interface CameraErrorListener {
    void onError();

    void AudioPermissionError();
}
