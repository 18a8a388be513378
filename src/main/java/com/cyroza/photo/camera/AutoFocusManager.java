/*
 * Runs camera autofocus on its own HandlerThread. requestAutoFocus posts message 0, and each time
 * it is handled the running focus is cancelled, a new one starts and the message is reposted after
 * 1200 ms. Focusing therefore repeats until cancelPending or stop removes the message.
 */
package com.cyroza.photo.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

class AutoFocusManager implements Handler.Callback  {

  private static final String TAG = "a";

  private static final Collection<String> FOCUS_MODES = new ArrayList<>(2);
  static {
    FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_AUTO);
    FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_MACRO);
  }


  private final Camera camera;

  private Handler handler;

  private static void onAutoFocus(boolean success, Camera camera) {
    Log.e(TAG,"auto focus success?" +success);
  }

  AutoFocusManager(Context context, Camera newCamera) {
    this.camera = newCamera;
    HandlerThread thread = new HandlerThread("AutoFocusThread");
    thread.start();
    handler =new Handler(thread.getLooper(),this);
  }

  /**
   * 请求自动对焦
   */
  public void requestAutoFocus(){
    if (handler!=null){
      // Removing first keeps at most one message 0 pending, so repeated requests don't start
      // parallel loops.
      handler.removeMessages(0);
      handler.sendEmptyMessage(0);
    }

  }

  public void cancelPending(){
    if (handler!=null){
      handler.removeMessages(0);
    }

  }

  public void stop() {

    if (handler!=null){
      handler.removeCallbacksAndMessages(null);
      // After quitting, the handler is null, so later requests and the repost in handleMessage do
      // nothing.
      handler.getLooper().quit();
      handler = null;
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    try {
      camera.cancelAutoFocus();
      camera.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
      camera.autoFocus((success, camera) -> onAutoFocus(success, camera));
      // 每1200毫秒重新对焦一次
      if (handler!=null){
        handler.sendEmptyMessageDelayed(0,1200);
      }
    } catch (RuntimeException re) {
      Log.e(TAG, "auto focus ex: "+re.getLocalizedMessage());
    }
    return true;
  }
}
