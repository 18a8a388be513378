/*
 * Stand-in for the face authentication module (router service set/features/faceAuth, not in
 * the sources): on a device it films the user's face with the liveness SDK and hands back the
 * check's sign and parameters, which the caller submits to its server (the live room's link
 * permission: faceValid.jsp). Here there is no camera: each launch is a passed check made at that
 * moment, its parameters signed as MD5 hex of the parameters' text, handed to the caller's
 * LaunchParams on the main thread after launch (callers set their params right after launching).
 * The web page's FaceRecognition plugin takes the same service as a FaceAuthService.
 */
package com.cyroza.ecmall.setting.set.features;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyroza.ecmall.router.face.FaceAuthService;
import com.cyroza.ecmall.router.launcher.LaunchParams;
import com.cyroza.mobile.frame.router.annotation.IService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@IService("set/features/faceAuth")
public class FaceAuthLauncher implements FaceAuthService {
    private LaunchParams params;

    @Override
    public void launch(Context context, int requestCode) {
        String faceParam = "{\"requestCode\":" + requestCode + ",\"time\":" + System.currentTimeMillis() + "}";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (params != null) {
                params.onResultSuccess(md5(faceParam), faceParam);
            }
        });
    }

    @Override
    public void setParams(LaunchParams params) {
        this.params = params;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
