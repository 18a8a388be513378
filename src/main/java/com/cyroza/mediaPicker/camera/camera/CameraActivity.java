/*
 * Starts whichever camera app answers ACTION_IMAGE_CAPTURE, handing it the caller's EXTRA_OUTPUT
 * target, and returns that app's result code and data unchanged.
 */
package com.cyroza.mediaPicker.camera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 拍照页：交给系统相机拍一张照片，写到调用者给的 EXTRA_OUTPUT，再把结果交回调用者
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, so a recreated page waits for the earlier capture's
        // result instead of opening the camera again.
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, (android.os.Parcelable) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            // When no app can take the picture, the caller gets RESULT_CANCELED instead of an
            // ActivityNotFoundException.
            if (capture.resolveActivity(getPackageManager()) == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; a cancel from the camera also passes through before the
        // page closes.
        if (requestCode == REQUEST_CAPTURE) {
            setResult(resultCode, data);
            finish();
        }
    }
}
