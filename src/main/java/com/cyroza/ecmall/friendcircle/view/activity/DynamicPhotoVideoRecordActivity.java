/*
 * Full-screen portrait camera screen that takes a photo or records a video through JCameraView and
 * reports the outcome to its caller with custom result codes. The caller's KEY_PAGE_MODE extra
 * selects the camera features, defaulting to BUTTON_STATE_BOTH. A photo is inserted into the
 * system gallery once write-storage permission is granted, and its path is returned with
 * RESULT_CODE_TAKE_PHOTO_OK. A video of at least 1000 in length is media-scanned behind a progress
 * dialog, then returned with RESULT_CODE_VIDEO_RECORD_OK. Quitting, pressing back, or confirming
 * either error dialog ends with RESULT_CODE_FINISH.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.widget.camera.JCameraView;
import com.cyroza.ecmall.friendcircle.widget.camera.listener.CameraErrorListener;
import com.cyroza.ecmall.friendcircle.widget.camera.listener.CameraCaptureListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class DynamicPhotoVideoRecordActivity extends AbsSubActivity {

    private JCameraView jCameraView;
    /**
     * Default feature mode passed to JCameraView.setFeatures when the caller supplies no
     * KEY_PAGE_MODE.
     */
    public static final int BUTTON_STATE_BOTH = 0x103;

    /**
     * Callers tell the outcomes apart by these result codes rather than by RESULT_OK.
     */
    public static final int RESULT_CODE_VIDEO_RECORD_OK = 4001;
    public static final int RESULT_CODE_TAKE_PHOTO_OK = 4002;
    public static final int RESULT_CODE_FINISH = 4003;

    /**
     * Key of the int extra that selects the camera features.
     */
    public static final String KEY_PAGE_MODE = "FeaturesModel";// 拍照或录制视频，or 拍照或视频
    public static final String FILE_PATH = "filePath";
    public static final String THUMB_PATH = "thumbPath";
    public static final String FILE_NAME = "fileName";
    /**
     * Extra key under which sendPhoto returns the captured photo's path.
     */
    public static final String KEY_PHOTO_PATH = "key_photo_path";
    private int mode;

    /**
     * Created on the first video send and reused by later calls.
     */
    private MediaScannerConnection mConnection = null;
    /**
     * Created once and shown while a video is scanned. onScanCompleted dismisses it.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_friend_circle_record_videophoto);

        jCameraView = (JCameraView) findViewById(R.id.jcameraview);

        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "PriroRaTemp");

        mode = getIntent().getIntExtra(KEY_PAGE_MODE, BUTTON_STATE_BOTH);
        jCameraView.setFeatures(mode);

        // Error callbacks may arrive off the main thread, so both dialogs are posted with
        // runOnUiThread.
        jCameraView.setErrorLisenter(new CameraErrorListener() {
            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailDialog();
                    }
                });
            }


            @Override
            public void AudioPermissionError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAudioFailDialog();
                    }
                });

            }
        });
        jCameraView.setJCameraLisenter(new CameraCaptureListener() {
                @Override
                public void captureSuccess(final Bitmap bitmap,final String url) {
                    Log.i("VideoRecordActivity", "bitmap = " + bitmap.getWidth());
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                            // Only one permission is requested, so only the first grant result is
                            // checked.
                            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                //将图片插入系统相册
                                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", "description");
                                // Asks the media scanner to index the saved file at url. The
                                // intent is built before url is checked for emptiness.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
                                if (!TextUtils.isEmpty(url)) {
                                    // An empty url inserts the image but returns nothing, and the
                                    // screen stays open.
                                    sendPhoto(url);
                                }
                            } else {
                                // When permission is denied, a toast explains the storage
                                // permission and the screen stays open.
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(DynamicPhotoVideoRecordActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                            }
                        }
                    });
                }

                @Override
                public void recordSuccess(String url, long videoTime) {
                    Log.i("VideoRecordActivity", "url = " + url + "videoTime" + videoTime);
                    // An empty url is ignored, and the camera screen stays open.
                    if (!TextUtils.isEmpty(url)) {
                        sendVideo(videoTime, url);
                    }
                }

                @Override
                public void quit() {
                    // The camera view's quit ends the screen with the same code as the back key.
                    setResult(RESULT_CODE_FINISH);
                    finish();
                }
            });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the caller receives RESULT_CODE_FINISH instead
        // of the default cancel result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CODE_FINISH);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied each time the screen becomes visible, because the system can restore the bars
        // after the activity leaves the foreground.
        hideBottomUIMenu();
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides the navigation and status bars and lays content out behind them. The
            // non-sticky IMMERSIVE flag keeps the bars hidden until the user swipes from an edge.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void sendVideo(final Long videoTime,final String mLocalPath) {
        // Recordings shorter than 1000 are rejected with a toast. For example, 800 is rejected
        // while 1000 passes on.
        if (videoTime < 1000) {
            ToastUtils.showText("");
            return;
        }
        // A missing output file ends the send silently.
        if (!new File(mLocalPath).exists()) {
            return;
        }
        if (mConnection == null) {
            // connect() is asynchronous. The scan starts only in onMediaScannerConnected, and the
            // result is set only in onScanCompleted.
            mConnection = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    mConnection.scanFile(mLocalPath, "video/*");
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // Disconnects and dismisses the dialog before returning. The content uri,
                    // length and file path are added as extras on the launching intent.
                    mConnection.disconnect();
                    mDialog.dismiss();
                    setResult(RESULT_CODE_VIDEO_RECORD_OK, getIntent().putExtra("uri", uri).putExtra("len", videoTime).putExtra("filePath", mLocalPath));
                    finish();
                }
            });
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage("");
            mDialog.setCancelable(false);
        }
        // The dialog is shown before connecting, so it is already up when the scan starts. Being
        // non-cancelable, it blocks the screen until the scan completes.
        mDialog.show();
        mConnection.connect();
    }


    private void sendPhoto(String url) {
        // Reuses the launching intent, so the caller gets its own extras back along with the photo
        // path.
        Intent photoIntent = getIntent();
        photoIntent.putExtra(KEY_PHOTO_PATH, url);
        setResult(RESULT_CODE_TAKE_PHOTO_OK, photoIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (jCameraView != null) {
            // Forwards resume to the camera view so it can resume with the activity.
            jCameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jCameraView != null) {
            // Forwards pause so the camera view pauses whenever the activity leaves the
            // foreground.
            jCameraView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jCameraView != null) {
            jCameraView.onPause();
        }
    }

    private void showFailDialog(){
        // Shown on a camera error with the camera permission message. Its only button sets
        // RESULT_CODE_FINISH and finishes, and the dialog cannot be cancelled.
        new GCommonDialog.Builder(this)
                .setContent(PermissionMessageBuilder.buildPermissionMessage(this, Manifest.permission.CAMERA))
                .setPositiveName(R.string.ok)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        setResult(RESULT_CODE_FINISH);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setTitle(R.string.prompt)
                .setCancelable(false)
                .build().show();
    }

    /**
     * Shown on an audio permission error. Like the camera dialog, its only button ends the screen
     * with RESULT_CODE_FINISH.
     */
    private void showAudioFailDialog(){
        new GCommonDialog.Builder(this)
                  .setContent(PermissionMessageBuilder.buildPermissionMessage(this, Manifest.permission.CAMERA))
                .setPositiveName(R.string.ok)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        setResult(RESULT_CODE_FINISH);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setTitle(R.string.prompt)
                .setCancelable(false)
                .build().show();
    }

    private void checkPermission(PermissionCallback permissionCallback) {
        // Requests only write-external-storage permission. The result goes to the given callback,
        // which captureSuccess relies on before saving the photo.
        PermissionItem[] permissionItems = {new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        GomePermissionManager.Builder gomePermissionRequest = new GomePermissionManager.Builder(permissionItems);
        gomePermissionRequest.setGomePermissionListener(permissionCallback)
                .builder().request(this);
    }
}
