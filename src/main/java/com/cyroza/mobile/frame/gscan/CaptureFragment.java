/*
 * Runs the camera preview for the scan screen. The camera is opened only once the fragment is
 * resumed and its SurfaceView has a surface: onResume opens it at once if mHasSurface is set,
 * otherwise surfaceCreated does so. initCamera opens the driver and builds a
 * CaptureFragmentHandler, which starts preview and decoding; onPause tears this down and clears
 * the handler so the next resume builds a new one. A decoded result comes back through
 * handleDecode, which posts a DecodeEvent and asks the configured DecodeCallback.
 */
package com.cyroza.mobile.frame.gscan;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;
import com.cyroza.mobile.frame.gscan.result.event.DecodeEvent;
import com.cyroza.mobile.frame.gscan.view.ViewfinderView;
import com.cyroza.mobile.frame.gutils.permission.RxPermissionManager;
import com.google.zxing.Result;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

    public static final String TAG = CaptureFragment.class.getName();

    public static final String EXTRA_INTENT = "com.cyroza.mobile.scan.EXTRA_INTENT";

    private ViewfinderView mViewfinderView;
    private ProgressBar mProgressBar;
    private SurfaceView mSurfaceView;
    private boolean mHasSurface = false;
    /**
     * Application context, taken in onAttach so the CameraManager is built with it rather than
     * with the activity.
     */
    private Context mAppContext;
    /**
     * Set by initCamera and cleared in onPause; null while no camera session is running.
     */
    private CaptureFragmentHandler mHandler;
    private CameraManager mCameraManager;

    /**
     * Arguments are attached only when args is non-null.
     */
    public static CaptureFragment newInstance(Bundle args) {
        CaptureFragment fragment = new CaptureFragment();
        if (null != args) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAppContext = context.getApplicationContext();
        Log.d(TAG, "fragment onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        Log.d(TAG, "fragment onHiddenChanged");
        // Hiding and showing through a FragmentTransaction do not pause the fragment, so its own
        // onPause and onResume are called directly to release and reopen the camera.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scan_fragment_capture, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mViewfinderView = (ViewfinderView) view.findViewById(R.id.gscan_viewfinder_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.gscan_capture_progress);

        mSurfaceView = (SurfaceView) view.findViewById(R.id.gscan_preview_view);

        boolean permissionResult = RxPermissionManager.getInstance().checkAndRequest(getActivity(), this, Manifest.permission.CAMERA);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        Log.d(TAG, "fragment onResume");

        // The CameraManager is created on the first resume and reused afterwards, and is
        // registered with ZxingManager on every resume.
        if (null == mCameraManager) {
            mCameraManager = new CameraManager(mAppContext);
        }
        ZxingManager.getZxing().registerCameraManager(mCameraManager);

        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // A surface that outlived the last pause is used at once; otherwise the camera waits for
        // surfaceCreated.
        if (mHasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        // The surface callback is dropped only if no surface exists yet; with a live surface it
        // stays, so surfaceDestroyed can still clear mHasSurface.
        if (!mHasSurface && mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(this);
        }
        stopAnimation();

        ZxingManager.getZxing().unregisterCameraManager();

        // quitSynchronously stops the preview and the decode thread before the driver is closed;
        // clearing mHandler lets the next initCamera build a new one.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mCameraManager.closeDriver();
            mHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            // A null holder is only logged here; initCamera then throws IllegalStateException.
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag guards against opening twice if this callback fires again.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset; the camera itself is released in onPause.
        mHasSurface = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only on API 23 and above, where runtime permissions exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            RxPermissionManager.getInstance().onRequestPermissionsResult(getActivity(), this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Needs onViewCreated to have run, since mProgressBar is null before it.
     */
    public void showProgress(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An already open camera is left as is and no second handler is built.
        if (mCameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // 打开Camera硬件设备
            mCameraManager.openDriver(surfaceHolder);
            // 创建一个handler来打开预览
            if (mHandler == null) {
                // The handler's constructor starts the preview and the decode thread; the
                // viewfinder then gets the same manager and handler.
                mHandler = new CaptureFragmentHandler(this, mCameraManager);
            }
            mViewfinderView.setCameraManager(mCameraManager);
            mViewfinderView.setHandler(mHandler);

        } catch (IOException ioe) {
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            // After a runtime failure the driver is closed only if it opened before a handler
            // existed; an IOException is just logged.
            if (mHandler == null && mCameraManager.isOpen()) {
                mCameraManager.closeDriver();
            }
        }
    }

    /**
     * @param result 识别结果
     * @param barcode 声称结果位图
     * @param scaleFactor 缩放比例
     * @return 回调的处理结果，无回调时为false
     */
    public boolean handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // 打印识别结果
        Log.d(TAG, "rawResult = " + result.getText());
        // CaptureActivity shows the decoded text in a dialog on receiving this event.
        EventBus.getDefault().post(new DecodeEvent(result));

        DecodeCallback callback = ZxingConfiguration.getConfig().getResultCallback();
        if (null != callback) {
            // The callback gets the text, the message "success" and the raw ZXing Result.
            return callback.onDecodeResult(new DecodeResult(result.getText(), "success", result));
        } else {
            return false;
        }
    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    public CameraManager getManager() {
        return mCameraManager;
    }

    /**
     * Null before the camera is initialized and after onPause.
     */
    public CaptureFragmentHandler getHandler() {
        return mHandler;
    }

    public void stopAnimation() {
        if (null != mViewfinderView) {
            mViewfinderView.stopAnimation();
        }
    }

    public void startAnimation() {
        Log.d(TAG, "fragment startAnimation");
        if (null != mViewfinderView) {
            mViewfinderView.startAnimation();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
