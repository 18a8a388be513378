/*
 * Hosts the scanning screen: onCreate registers with EventBus, places CaptureFragment (which runs
 * the camera) in its container with the launch intent, and fills the title and function bars
 * either through a configured OnCapturePreviewShow hook or with default back, torch and gallery
 * buttons. A picture chosen from the gallery comes back in onActivityResult, is turned into a file
 * path and decoded by ZxingManager, with the result forwarded to the configured DecodeCallback on
 * the UI thread. DecodeEvents posted during scanning are shown in a dialog.
 */
package com.cyroza.mobile.frame.gscan;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;
import com.cyroza.mobile.frame.gscan.result.event.DecodeEvent;
import com.cyroza.mobile.frame.gutils.permission.RxPermissionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptureActivity extends AppCompatActivity {

    private static final String TAG = CaptureActivity.class.getName();

    /**
     * Launch intent, read in initIntent and handed to CaptureFragment under EXTRA_INTENT.
     */
    private Intent mIntent;

    /**
     * Request code that links the gallery picker started in initFunctionView to onActivityResult.
     */
    public static final int REQUEST_CODE_SYS_GALLERY = 100;

    private CaptureFragment mCaptureFragment;
    private FragmentManager mFragmentManager;

    private ImageView mTorchBtn;
    private ImageView mGalleryBtn;
    private ImageView mBackBtn;
    private FrameLayout mTitlebarLayout;
    private FrameLayout mFunctionLayout;

    /**
     * Last answer from checkAndRequest for storage access; besides gating the picker it is only
     * logged in onRequestPermissionsResult.
     */
    private boolean mPermissionResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_capture);

        // Registered here and unregistered in onDestroy, so onDecodeEvent receives events for the
        // whole life of the activity, even while it is paused.
        EventBus.getDefault().register(this);

        // initIntent must run before initView, which puts mIntent into the fragment's arguments.
        initIntent();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back finishes the activity, and the event is still passed to the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with the gallery request code and a non-null data URI goes on to
        // decoding; anything else returns silently.
        if (requestCode != REQUEST_CODE_SYS_GALLERY) return;
        if (resultCode != RESULT_OK) return;

        Uri uri = data != null ? data.getData() : null;
        if (uri == null) return;

        // The configured callback is read once here; the anonymous callback below only logs and
        // forwards to it, skipping the forward when none is configured.
        final DecodeCallback callback = ZxingConfiguration.getConfig().getResultCallback();
        // May be null when the URI cannot be resolved; it is passed on as is.
        String path = getAbsolutePath(this, uri);
        Log.i(TAG, "absolutePath = " + path);
        ZxingManager.getZxing().decode(path, new DecodeCallback() {
            @Override
            public void onDecodeStart() {
                Log.i(TAG, "start decode");
                if (callback != null) {
                    callback.onDecodeStart();
                }
            }

            @Override
            public boolean onDecodeResult(final DecodeResult result) {
                Log.i(TAG, "decode result1 = " + result.getResultMessage());
                Log.i(TAG, "decode result2 = " + result.getErrorMessage());
                // On the main thread, as the camera's results reach it.
                if (callback != null) {
                    // runOnUiThread runs the task at once if already on the UI thread, otherwise
                    // posts it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDecodeResult(result);
                        }
                    });
                }
                // Reports true whether or not a configured callback exists.
                return true;
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.i(TAG, "1111111");
        } else {
            Log.i(TAG, "2222222");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDecodeEvent(DecodeEvent event) {
        // Both buttons only dismiss the dialog and record the click with the analytics helper; the
        // text comes from the DecodeEvent posted by CaptureFragment or its handler.
        new AlertDialog.Builder(this)
                .setMessage(event.getResultText())
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).create().show();

    }

    private void initIntent() {
        mIntent = getIntent();
    }

    private void initView() {

        mTitlebarLayout = (FrameLayout) findViewById(R.id.gscan_capture_activity_title);
        mFunctionLayout = (FrameLayout) findViewById(R.id.gscan_capture_activity_function);

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The fragment receives the launching intent as a parcelable under its EXTRA_INTENT key.
        bundle.putParcelable(CaptureFragment.EXTRA_INTENT, mIntent);

        mCaptureFragment = CaptureFragment.newInstance(bundle);
        if (!mCaptureFragment.isAdded()) {
            // Adds the fragment to the preview container and marks the transaction as never added
            // to the back stack.
            transaction.add(R.id.gscan_capture_frament, mCaptureFragment);
            transaction.disallowAddToBackStack();
        } else {
            transaction.show(mCaptureFragment);
        }
        // Commits even if the activity state was already saved, accepting that the change may be
        // lost if that state is restored.
        transaction.commitAllowingStateLoss();

        // 初始化摄像头预览功能层
        provideFunctionLayout(mTitlebarLayout, mFunctionLayout);
        initTitleView();
        initFunctionView();
    }

    /**
     * Gives the empty title and function containers to a configured OnCapturePreviewShow; when one
     * is set, initTitleView and initFunctionView both skip their default layouts, so the hook
     * alone fills the two bars.
     */
    private void provideFunctionLayout(ViewGroup title, ViewGroup function) {
        OnCapturePreviewShow onCapturePreviewShow = ZxingConfiguration.getConfig().getOnCapturePreviewShow();
        if (onCapturePreviewShow != null) {
            onCapturePreviewShow.onCaptureViewShow(title, function);
        }
    }

    private void initTitleView() {
        // Default title bar: a back button that finishes the activity.
        if (ZxingConfiguration.getConfig().getOnCapturePreviewShow() == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.scan_title_layout, null);
            mBackBtn = (ImageView) view.findViewById(R.id.gscan_capture_back);

            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mTitlebarLayout.addView(view);
        }
    }

    private void initFunctionView() {
        if (ZxingConfiguration.getConfig().getOnCapturePreviewShow() == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.scan_function_layout, null);

            // Torch switches the light through ZxingManager; gallery opens the system image
            // picker.
            mTorchBtn = (ImageView) view.findViewById(R.id.gscan_torch_light_btn);
            mGalleryBtn = (ImageView) view.findViewById(R.id.gscan_gallery_btn);

            mTorchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ZxingManager.getZxing().switchTorch();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mGalleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // permission check
                    mPermissionResult = RxPermissionManager.getInstance().checkAndRequest(
                            CaptureActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The picker starts only when checkAndRequest returns true; otherwise this
                    // click opens nothing.
                    if (mPermissionResult) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_SYS_GALLERY);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mFunctionLayout.addView(view);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "mPermissionResult = " + mPermissionResult);
        // Hands the result to RxPermissionManager; nothing here reopens the picker after a grant.
        RxPermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Turns a picked URI into a file path: no scheme or the file scheme gives the URI path, the
     * content scheme gives the DATA column of the first row of a query, and any other scheme,
     * missing cursor, empty result or absent column gives null.
     */
    private String getAbsolutePath(Context context, Uri uri) {
        if (null == uri)
            return null;
        String scheme = uri.getScheme();
        String absolutePath = null;
        if (scheme == null)
            absolutePath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            absolutePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        absolutePath = cursor.getString(index);
                    }
                }
                // Closed whether or not a row held a path.
                cursor.close();
            }
        }
        return absolutePath;
    }

}
