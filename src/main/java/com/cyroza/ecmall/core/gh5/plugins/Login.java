/*
 * Cordova login plugin that extends the shared base login plugin with a logout action and a
 * login-or-return-user action; all other actions go to the base class. Logout calls a logout
 * helper through reflection, clears the user fields in AppState, posts a cart event, answers the
 * page with isLogined N and resets the cart count. "showLoginViewEx" answers at once with user
 * info when AppState marks the user as logged in. Otherwise it saves the callback in the inherited
 * mCallback, opens the login screen, and answers later from onActivityResult. User info is built
 * from a device fingerprint, isLogined Y and the scene code under scn.
 */
package com.cyroza.ecmall.core.gh5.plugins;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.event.EventShopCart;
import com.cyroza.ecmall.core.gh5.bean.UserInfo;
import com.cyroza.ecmall.core.util.DeviceFingerHelper;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.ShopCartUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.mcp.wap.plugin.BaseLoginPlugin;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseLoginPlugin {
    /**
     * Equals 2009. onActivityResult uses it to tell this plugin's login request apart from those
     * handled by the base class.
     */
    public static final int REQUEST_CODE_LOGIN_EX = 0x07D9;

    /**
     * The class is looked up by name and created with its no-arg constructor on every call. Any
     * reflection failure is printed, and the method then returns normally.
     */
    public static void loginOut(Context context) {
        try {
            Class<?> cls = Class.forName("com.cyroza.ecmall.setting.set.util.LoutUtils");
            Method loginOutMethod = cls.getDeclaredMethod("loginOut", Context.class);
            Object obj = cls.newInstance();
            loginOutMethod.invoke(obj, context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {

        if ("loginOut".equals(action)) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginOut(cordova.getActivity());
                    // Local state is reset after the helper runs, whether or not the reflective
                    // call succeeded.
                    AppState.userId = "";
                    AppState.nickName = "";
                    EventUtils.post(new EventShopCart());
                    loginOutCallback(callbackContext);
                    // The page is answered before the cart count is set to zero; both steps run on
                    // the UI thread.
                    ShopCartUtils.setCartCount(cordova.getActivity(),0);
                }
            });
            return true;
        } else if ("showLoginViewEx".equals(action)) {
            if (AppState.isLoggedIn) {
                callbackContext.success(getInfo4Scn());
            } else {
                // Stored so that onActivityResult can answer once the login screen returns.
                mCallback = callbackContext;
                gotoLogin(cordova.getFragment(), REQUEST_CODE_LOGIN_EX);
                // Sends the login activity's result back to this plugin's onActivityResult.
                cordova.setActivityResultCallback(this);
            }
            return true;
        }
        return super.execute(action, args, callbackContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result code is not consulted; login success is judged from AppState through
        // getInfo4Scn. A null there means the user is still logged out, so the page gets isLogined
        // N.
        if (mCallback != null && REQUEST_CODE_LOGIN_EX == requestCode) {
            JSONObject json = getInfo4Scn();
            if (json == null) {
                callbackLoginStatus(mCallback, GWapJsonUtils.stringToJson("isLogined", "N"));
            } else {
                mCallback.success(json);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Adds the scene code under scn to the user info, or returns null when the user is not logged
     * in.
     */
    private JSONObject getInfo4Scn() {
        JSONObject json = getUserInfoJson();
        if (json != null) {
            try {
                json.put("scn", AppState.sceneCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    private void loginOutCallback(CallbackContext callbackContext) {
        String str = GWapJsonUtils.stringToJson("isLogined", "N");
        try {
            // The isLogined N JSON string is parsed so it can be sent as an object. If parsing
            // fails, a bare error result is sent instead.
            callbackContext.success(new JSONObject(str));
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
    }

    @Override
    protected void gotoLogin(Fragment fragment, int requestCode) {
        // The login screen opens only while the fragment is attached and a login manager is
        // registered; otherwise nothing is started.
        if (fragment.isAdded()) {
            if (LoginUtils.getLoginManagerInterface() != null) {
                LoginUtils.getLoginManagerInterface().startLogin(fragment, null, requestCode);
            }
        }
    }

    @Override
    protected boolean isLogin(Intent data) {
        return AppState.isLoggedIn;
    }

    @Override
    protected JSONObject getUserInfoJson() {
        if (AppState.isLoggedIn) {
            String gdf = DeviceFingerHelper.getDeviceFinger();
            // Only gdf is set on the new UserInfo. The fastjson output is reparsed and isLogined Y
            // is added, and a JSON failure falls through to null.
            UserInfo userInfo = new UserInfo();
            userInfo.gdf = gdf;
            try {
                String json = JSON.toJSONString(userInfo);
                JSONObject result = new JSONObject(json);
                result.put("isLogined", "Y");
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }


}
