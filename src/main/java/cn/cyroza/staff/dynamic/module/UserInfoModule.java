/*
 * Weex module exposing getUserInfo and login to script on the UI thread, alongside
 * onActivityResult, a main-thread Handler and fields for a login callback and a context. It also
 * defines constants for a message code and an activity request code.
 */
package cn.cyroza.staff.dynamic.module;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class UserInfoModule extends WXModule {

    public final static String MODULE_NAME = "UserInfoModule";

    private final static String TAG = "cn.cyroza.staff.dynamic.module." + UserInfoModule.class.getSimpleName();

    private static final int MSG_WHAT_SHOW_LOGIN = 1001;
    private static final int REQUEST_CODE_USER_INFO_LOGIN = 1002;

    private JSCallback mLoginCallback;

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread. It
     * reads msg.what and takes no further action.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

        }
    };

    private Context mContext;



    @JSMethod(uiThread = true)
    public void getUserInfo(JSCallback callback) {
    }

    @JSMethod(uiThread = true)
    public void login(JSCallback callback) {
    }

    /**
     * Receives the request code, result code and returned Intent from activity results delivered
     * to this module.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
