// Stand-in for the friend circle's camera view (a device's camera preview with its shoot and record
// button), which no file of the first commit holds: the host has no camera, so the view shows its name
// on black, takes no picture or video and so tells its listeners nothing.
package com.cyroza.ecmall.friendcircle.widget.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyroza.ecmall.friendcircle.widget.camera.listener.CameraCaptureListener;
import com.cyroza.ecmall.friendcircle.widget.camera.listener.CameraErrorListener;

public class JCameraView extends FrameLayout {

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView name = new TextView(context);
        name.setText("相机");
        name.setTextColor(Color.WHITE);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setSaveVideoPath(String path) {
    }

    public void setFeatures(int features) {
    }

    public void setErrorLisenter(CameraErrorListener listener) {
    }

    public void setJCameraLisenter(CameraCaptureListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
