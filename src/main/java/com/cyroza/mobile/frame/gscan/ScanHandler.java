/*
 * Drives scanning as a loop of messages between this handler and a DecodeThread. The constructor
 * starts the camera preview and the decode thread; a restart message requests one preview frame
 * for the decode thread, whose failure reply requests the next frame at once, while a success
 * reply hands the result to the fragment and schedules a restart 2000 ms later. The state field
 * marks this: 0 while a frame is requested, 1 when a new request may be made, 2 once
 * quitSynchronously has run.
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
import com.cyroza.mobile.frame.gscan.result.ResultText;
import com.cyroza.mobile.frame.gscan.view.ViewfinderCallback;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public class ScanHandler extends Handler {

	private static final String TAG = "a";
	private final CaptureFragment fragment;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;

	private int state;
	private boolean decodeEnabled = false;

	public ScanHandler(CaptureFragment activity,CameraManager cameraManager) {
		this.fragment = activity;
		this.cameraManager = cameraManager;
		this.cameraManager.startPreview();
		// Starting in state 1 lets the first restart message issue a frame request.
		state = 1;
		decodeThread = new DecodeThread(fragment,
				new ViewfinderCallback(fragment.getViewfinderView()));
		decodeThread.start();
	}

	@Override
	public void handleMessage(Message message) {
		int msgId = message.what;
		if (msgId == R.id.scan_restart_preview) {
			state = 1;
			//restart preview
			restartPreviewAndDecode();
		} else if (message.what == R.id.scan_decode_succeeded) {
			state = 1;
			Bundle bundle = message.getData();
			Bitmap barcode = null;
			float scaleFactor = 1.0f;
			if (bundle != null) {
				byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
				if (compressedBitmap != null) {
					barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0,
							compressedBitmap.length, null);
					// Mutable copy:
					barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
				}
				// Bundle.getFloat returns 0 when the key is absent, so a bundle without a scale
				// factor yields 0, not 1.
				scaleFactor = bundle
						.getFloat("barcode_scaled_factor");
			}
			fragment.handleDecode((Result) message.obj, barcode,
					scaleFactor);
			// The delayed restart resumes scanning; a stop-preview message removes it before it
			// fires.
			sendEmptyMessageDelayed(R.id.scan_restart_preview,2000);
		} else if (msgId == R.id.scan_decode_failed) {
				state = 0;
				// Each failure asks for exactly one more frame, keeping at most one decode request
				// pending.
				cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.scan_decode);
		} else if (msgId == R.id.scan_result_show_dialog) {
			fragment.stopAnimation();
		} else if (msgId == R.id.scan_result_finish_activity) {
			Result result = (Result) message.obj;
			EventBus.getDefault().post(new ResultText(result));
			fragment.getActivity().finish();
		} else if (msgId == R.id.scan_stop_preview) {
			android.util.Log.d(TAG, "scan_stop_preview: " + state);
			if (state != 1) {
				state = 1;
			}
			if (state == 0) {
				cameraManager.stopPreview();
			}
			// Pauses the decode thread's handler; restartPreviewAndDecode sets it running again.
			decodeThread.getHandler().setRunning(false);
			fragment.stopAnimation();
			removeMessages(R.id.scan_restart_preview);
		}
	}

	public void quitSynchronously() {
		state = 2;
		cameraManager.stopPreview();
		// Asks the decode thread to quit, then waits at most 500 ms for it to finish.
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.scan_quit);
		quit.sendToTarget();
		try {
			// Wait at most half a second
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Log.w(TAG, e.getMessage());
		}
		// Be absolutely sure we don't send any queued up messages
		removeMessages(R.id.scan_decode_succeeded);
		removeMessages(R.id.scan_decode_failed);
		removeMessages(R.id.scan_restart_preview);
	}

	private void restartPreviewAndDecode() {
		android.util.Log.d(TAG, "restartPreviewAndDecode");
		// Acting only in state 1 stops a repeated restart message from issuing a second frame
		// request while one is pending.
		if (state == 1) {
			state = 0;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.scan_decode);
			decodeThread.getHandler().setRunning(true);
			fragment.startAnimation();
		}
	}

}
