/*
 * Answers three JavaScript login commands for a Cordova web page, and leaves the actual login
 * check, the login screen and the user data to a subclass through the abstract isLogin, gotoLogin
 * and getUserInfoJson. execute accepts only these three commands, stores the caller's callback in
 * mCallback and runs the work on the UI thread. showLoginView opens the login screen and registers
 * this plugin for the activity result, so onActivityResult later reports the outcome through the
 * stored callback. The other two commands reply at once. Each reply is either a JSON object
 * carrying isLogined as Y or N, or the subclass's user info object.
 */
package com.cyroza.mcp.wap.plugin;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆接口插件
 */
public abstract class BaseLoginPlugin extends CordovaPlugin {

    /**
     * Callback of the most recent accepted command. onActivityResult replies through it, so a
     * newer call replaces the caller that a pending login would answer.
     */
    protected CallbackContext mCallback;

    /** 跳转登陆界面的请求码 */
    public static final int REQUEST_CODE_LOGIN = 2008;

    /** 打开登陆界面命令 */
    public static final String CMD_LOGIN = "showLoginView";
    /** 获取用户信息命令 */
    public static final String CMD_GET_USER_INFO = "getUserInfo";
    /** 是否登陆命令 */
    public static final String CMD_IS_LOGIN = "isLogin";

    /** status json接口的键值 */
    public static final String JSON_IS_LOGIN = "isLogined";

    @Override
    public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) {
        // Returning false for any other action tells Cordova the action is unknown, and the
        // callback is not stored in that case.
        if (!CMD_LOGIN.equals(action) && !CMD_IS_LOGIN.equals(action) && !CMD_GET_USER_INFO.equals(action)) {
            return false;
        }
        mCallback = callbackContext;

        // execute returns true before this runs, so the reply always arrives asynchronously from
        // the UI thread.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case CMD_LOGIN:
                        gotoLogin(cordova.getFragment(), REQUEST_CODE_LOGIN);
                        // Registering here makes Cordova route the login screen's result to
                        // onActivityResult below.
                        cordova.setActivityResultCallback(BaseLoginPlugin.this);
                        break;

                    case CMD_IS_LOGIN:
                        callbackLoginStatus(callbackContext, isLogin(null));
                        break;

                    case CMD_GET_USER_INFO:
                        JSONObject obj = getUserInfoJson();
                        if (obj == null) {
                            // A null user object is reported as isLogined N rather than as an
                            // error.
                            callbackLoginStatus(callbackContext, GWapJsonUtils.stringToJson(JSON_IS_LOGIN, "N"));
                        } else {
                            callbackContext.success(obj);
                        }
                        break;
                }
            }
        });
        return true;
    }

    /**
     * 是否登陆
     *
     * @param data 如果data为null，则从本地中寻找是否已经登录
     */
    protected abstract boolean isLogin(Intent data);

    /**
     * 跳转到登陆界面
     */
    protected abstract void gotoLogin(Fragment fragment, int requestCode);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is sent if no command has been accepted yet.
        if (mCallback == null) return;

        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                boolean isLogin = isLogin(data);
                callbackLoginStatus(mCallback, isLogin);
                break;

            default:
                break;
        }
    }

    /**
     * 返回登陆信息
     */
    protected void callbackLoginStatus(CallbackContext callbackContext, boolean isLogined) {
        // Example: true becomes isLogined Y and false becomes isLogined N, and the string built
        // from it goes through the String overload.
        callbackLoginStatus(callbackContext, GWapJsonUtils.stringToJson(JSON_IS_LOGIN, isLogined ? "Y" : "N"));
    }

    /**
     * 返回登陆信息
     */
    protected void callbackLoginStatus(CallbackContext callbackContext, String data) {
        try {
            // The string from GWapJsonUtils is parsed back into a JSONObject. If parsing fails,
            // the caller gets a bare ERROR result with no message.
            JSONObject result = new JSONObject(data);
            callbackContext.success(result);

        } catch (JSONException e) {
            e.printStackTrace();
            PluginResult result = new PluginResult(PluginResult.Status.ERROR);
            callbackContext.sendPluginResult(result);
        }
    }

    /**
     * 返回用户信息
     */
    protected abstract JSONObject getUserInfoJson();

}
