/*
 * Drives the scan loop on the main thread: constructing it starts the camera preview and a
 * DecodeThread, and messages from that thread move mState between PREVIEW, SUCCESS and DONE. A
 * success hands the result and optional bitmap to CaptureFragment and schedules a restart after
 * two seconds; a failure asks the camera for the next frame; a restart requests a frame, turns
 * focus on and starts the viewfinder animation. CaptureFragment.onPause calls quitSynchronously
 * before closing the camera driver.
 */
package com.cyroza.mobile.frame.gscan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.cyroza.mobile.frame.gscan.decode.DecodeThread;
import com.cyroza.mobile.frame.gscan.result.event.DecodeEvent;
import com.cyroza.mobile.frame.gscan.view.ViewfinderResultPointCallback;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;

public class CaptureFragmentHandler extends Handler {

    private static final String TAG = CaptureFragmentHandler.class.getSimpleName();

    private final CaptureFragment mFragment;
    private final DecodeThread mDecodeThread;
    private final CameraManager mCameraManager;
    /**
     * PREVIEW after a frame is requested, SUCCESS after a result or restart message, DONE after
     * quitSynchronously.
     */
    private int mState;
    private boolean mStopScan = false;

    public static final int PREVIEW = 0;
    public static final int SUCCESS = 1;
    public static final int DONE = 2;

    public CaptureFragmentHandler(CaptureFragment fragment, CameraManager cameraManager) {

        this.mFragment = fragment;
        this.mCameraManager = cameraManager;
        mCameraManager.startPreview();
        mState = SUCCESS;
        // 启动解码线程
        mDecodeThread = new DecodeThread(fragment,
                new ViewfinderResultPointCallback(fragment.getViewfinderView()));
        mDecodeThread.start();

    }

    @Override
    public void handleMessage(Message message) {
        int resId = message.what;
        if (resId == R.id.scan_restart_preview) {
            mState = SUCCESS;
            restartPreviewAndDecode();

        } else if (message.what == R.id.scan_decode_succeeded) {
            // 解码成功
            mState = SUCCESS;
            Bitmap bitmap = null;
            float scaleFactor = 1.0f;
            Bundle bundle = message.getData();
            if (bundle != null) {
                byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                if (compressedBitmap != null) {
                    // 解码成功信息转位图
                    bitmap = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                    // Decoded from the compressed bytes, then copied into a mutable ARGB_8888
                    // bitmap.
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // 缩放因子
                scaleFactor = bundle.getFloat("barcode_scaled_factor");
            }
            // The fragment handles the result before the restart message is queued, so the camera
            // stays idle for two seconds between scans.
            mFragment.handleDecode((Result) message.obj, bitmap, scaleFactor);
            // 延迟2s，重启预览
            sendEmptyMessageDelayed(R.id.scan_restart_preview, 2L * 1000);

        } else if (resId == R.id.scan_decode_failed) {
            // 解码失败
            mState = PREVIEW;
            // 请求下一帧再解码
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(),
                    R.id.scan_decode);

        } else if (resId == R.id.scan_result_show_dialog) {
            // 显示结果弹框时停止动画
            mFragment.stopAnimation();

        } else if (resId == R.id.scan_result_finish_activity) {
            // 关闭页面
            Result rawResult = (Result) message.obj;
            EventBus.getDefault().post(new DecodeEvent(rawResult));

            mFragment.getActivity().finish();

        } else if (resId == R.id.scan_stop_preview) {
            // 停止预览
            Log.d(TAG, "scan_stop_preview: "+mState);
            if (mState != SUCCESS) {
                mState = SUCCESS;
            }

            if(mState == PREVIEW) {
                mCameraManager.stopPreview();
            }

            // Stopping turns focus off, halts the animation and drops any pending restart so a
            // delayed success restart cannot resume scanning.
            mDecodeThread.getHandler().switchFocus(false);
            mFragment.stopAnimation();

            removeMessages(R.id.scan_restart_preview);

        }
    }

    /**
     * 终止扫描并阻塞一般指定活动等待解码线程完成，然后调用该方法、确保没有干扰的解码和队列中任何即其的过时的信息
     */
    public void quitSynchronously() {
        // Sets DONE, stops the preview and then asks the decode thread to quit through its own
        // handler.
        mState = DONE;
        //停止预览
        mCameraManager.stopPreview();
        Message quit = Message.obtain(mDecodeThread.getHandler(), R.id.scan_quit);
        quit.sendToTarget();
        // Waits at most 500 ms for the decode thread to end, then removes queued success, failure
        // and restart messages so none act after shutdown.
        try {
            //阻塞刷新
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Log.w(TAG, e.getMessage());
        }

        removeMessages(R.id.scan_decode_succeeded);
        removeMessages(R.id.scan_decode_failed);
        removeMessages(R.id.scan_restart_preview);
    }

    private void restartPreviewAndDecode() {
        Log.d(TAG, "restartPreviewAndDecode");
        if (mState == SUCCESS) {
            // 重新预览
            mState = PREVIEW;
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), R.id.scan_decode);
            mDecodeThread.getHandler().switchFocus(true);
            mFragment.startAnimation();

        }
    }

}
