/*
 * Starts photo capture. It checks that external storage is mounted, requests the camera and
 * storage permissions, and then launches the capture intent built by PhotoCaptureHelper with
 * request code 0x005. Each attempt is reported to takePhotoListener, when one is present: true
 * once an intent is handed on, false on failure. When a FlutterListener is set, the plain flow
 * gives the intent to it instead of starting the activity. getPhotoPath asks the same helper for
 * the current photo path.
 */
package com.cyroza.mediaPicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.SettingCallback;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mediaPicker.camera.constants.CameraConstants;
import com.cyroza.mediaPicker.utils.CameraChecker;
import com.cyroza.mediaPicker.utils.PhotoCaptureHelper;

import java.io.IOException;
import java.io.Serializable;

public class TakePhotoManager implements Serializable {
    /**
     * Creates the capture intents and is asked for the photo path afterwards. One helper serves
     * every call on this manager.
     */
    private PhotoCaptureHelper captureHelper;
    private Context context;
    private TakePhotoListener takePhotoListener;
    /**
     * Once takePhotoWithFlutter sets it, it is never cleared, so later takePhoto calls also go
     * through it.
     */
    private FlutterListener flutterListener;

    public TakePhotoManager(Context context) {
        captureHelper = new PhotoCaptureHelper(context);
        this.context = context;
    }

    /**
     * Returns this for chaining whatever the outcome. Success or failure is only reported through
     * the listener.
     */
    public TakePhotoManager takePhoto() {
        if (isSdCardMounted()) {
            checkPermissionAndStart(context);
        } else {
            Toast.makeText(context, "没有SD卡", Toast.LENGTH_LONG).show();
        }
        return this;
    }

    /**
     * Resolves the string resource first, then continues as takePhotoWithHint.
     */
    public TakePhotoManager takePhotoWithHintRes(int type, int idRes){
        return takePhotoWithHint(type,context.getString(idRes));
    }

    public TakePhotoManager takePhotoWithHint(int type,String hint){
        if (isSdCardMounted()) {
            checkPermissionAndStartWithHint(context,type,hint);
        } else {
            Toast.makeText(context, "没有SD卡", Toast.LENGTH_LONG).show();
        }
        return this;
    }

    /**
     * 拼凑intent 返回intent
     */
    public Intent getCaptureIntent() {
        // Builds the plain intent, without the id-image variant.
        return buildCaptureIntent(false);
    }

    /**
     * Returns null when storage is not mounted, when the helper throws IOException, or when there
     * is no helper. Only the unmounted case shows a toast and reports false here.
     */
    public Intent buildCaptureIntent(boolean idImage) {
        if (isSdCardMounted()) {
            if (captureHelper != null) {
                try {
                    return captureHelper.createCaptureIntent(idImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(context, "没有SD卡", Toast.LENGTH_LONG).show();
            if (takePhotoListener != null) {
                takePhotoListener.onResult(false);
            }
        }
        return null;

    }

    public String getPhotoPath() {
        captureHelper.scanCurrentPhoto();
        return captureHelper.getCurrentPhotoPath();
    }

    private void checkPermissionAndStart(Context context) {

        PermissionItem[] item = {new PermissionItem(Manifest.permission.CAMERA), new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // Both permissions must be granted, in request order: camera at index 0 and
                // storage at index 1. A result array shorter than two matches neither branch, so
                // nothing is reported.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (TakePhotoManager.this.context != null) {
                        Intent intent = null;
                        try {
                            intent = captureHelper.createCaptureIntent();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (takePhotoListener != null) {
                                takePhotoListener.onResult(false);
                            }
                            return;
                        }
                        // Only an Activity can start the capture for a result. With any other
                        // context the launch is skipped and only logged.
                        if (TakePhotoManager.this.context instanceof Activity) {
                            if (flutterListener == null){
                                ((Activity) TakePhotoManager.this.context).startActivityForResult(intent, 0x005);
                            }else {
                                // The Flutter path receives the same intent and request code, and
                                // the host does the launch.
                                flutterListener.onStartActivityForResult(intent,0x005);
                            }
                        } else {
                            Log.e("camera ", "context is not Activity !");
                        }

                        // Reported as started once the capture intent exists, whether or not an
                        // activity was launched.
                        if (takePhotoListener != null) {
                            takePhotoListener.onResult(true);
                        }
                    }
                } else if (grantResults.length > 1) {
                    // -1 is PackageManager.PERMISSION_DENIED. A denial shows a toast naming both
                    // permissions before false is reported.
                    if (-1 == grantResults[0] || -1 == grantResults[1]) {
                        Toast.makeText(context, PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                    }
                    if (takePhotoListener != null) {
                        takePhotoListener.onResult(false);
                    }
                }
            }
        };
        GomePermissionManager permissionManager = new GomePermissionManager.Builder(item)
                .setGomePermissionListener(callback)
                .setGomePermissionSettingListener(new SettingCallback() {
                    @Override
                    public void onGomePermissionSetting() {
                        if (takePhotoListener != null) {
                            takePhotoListener.onResult(false);
                        }
                    }
                }).builder();
        permissionManager.request(context);
    }


    /**
     * Same permission flow as checkPermissionAndStart, but it also checks that the camera is
     * available, builds the intent through buildCaptureIntent(true), and adds the capture type and
     * hint as extras. It never uses flutterListener.
     */
    private void checkPermissionAndStartWithHint(Context context, int type, String hint) {

        PermissionItem[] item = {new PermissionItem(Manifest.permission.CAMERA), new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // An unavailable camera only shows a toast, and the listener is not told.
                    if(!CameraChecker.isCameraAvailable()){
                        Toast.makeText(context, PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.CAMERA), Toast.LENGTH_SHORT).show();
                        return ;
                    }

                    if (TakePhotoManager.this.context != null) {
                        Intent intent =buildCaptureIntent(true) ;
                        if (intent == null) {
                            // When storage is unmounted, buildCaptureIntent has already reported
                            // false, so this check avoids a second report. Otherwise the null came
                            // from the helper failing and is reported here.
                            if (isSdCardMounted() && takePhotoListener != null) {
                                takePhotoListener.onResult(false);
                            }
                            return;
                        }
                        if (TakePhotoManager.this.context instanceof Activity) {
                            if (intent!=null){
                                intent.putExtra(CameraConstants.takeTypeKey,type);
                                intent.putExtra(CameraConstants.takeHintKey,hint);
                            }
                            ((Activity) TakePhotoManager.this.context).startActivityForResult(intent, 0x005);
                        } else {
                            Log.e("camera ", "context is not Activity !");
                        }

                        if (takePhotoListener != null) {
                            takePhotoListener.onResult(true);
                        }
                    }
                } else if (grantResults.length > 1) {
                    if (-1 == grantResults[0] || -1 == grantResults[1]) {
                        Toast.makeText(context, PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                    }
                    if (takePhotoListener != null) {
                        takePhotoListener.onResult(false);
                    }
                }
            }
        };
        GomePermissionManager permissionManager = new GomePermissionManager.Builder(item)
                .setGomePermissionListener(callback)
                .setGomePermissionSettingListener(new SettingCallback() {
                    @Override
                    public void onGomePermissionSetting() {
                        if (takePhotoListener != null) {
                            takePhotoListener.onResult(false);
                        }
                    }
                }).builder();
        permissionManager.request(context);
    }

    /**
     * sd卡是否正确安装
     */
    public static boolean isSdCardMounted() {
        // Compares against MEDIA_MOUNTED only, so read-only media counts as not mounted.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Stores the listener before starting, so the granted path gives the intent to it instead of
     * calling startActivityForResult.
     */
    public TakePhotoManager takePhotoWithFlutter(FlutterListener flutterListener){
        this.flutterListener = flutterListener;
        if (isSdCardMounted()) {
            checkPermissionAndStart(context);
        } else {
            Toast.makeText(context, "没有SD卡", Toast.LENGTH_LONG).show();
        }
        return this;
    }

    public interface TakePhotoListener {
        /**
         * True means a capture intent was created and handed on. False covers missing storage,
         * denied permissions, the settings callback and failures to create the intent.
         */
        void onResult(boolean isStart);
    }

    public interface FlutterListener {
        void onStartActivityForResult(Intent intent,int requestCode);
    }
}
