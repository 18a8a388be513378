// Part of the camera view's stand-in (JCameraView): a picture taken, a video recorded, or the view closed.
package com.cyroza.ecmall.friendcircle.widget.camera.listener;

import android.graphics.Bitmap;

public interface CameraCaptureListener {
    void captureSuccess(Bitmap bitmap, String url);

    void recordSuccess(String url, long videoTime);

    void quit();
}
