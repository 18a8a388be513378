/*
 * Lets the web page open a native share screen. execute parses the first argument into
 * MShopShareParams and checks the fields its type needs. It then opens the screen through a scheme
 * URI that is turned into an explicit intent. Success and failure both reply through the success
 * callback, with status 0 or 1. The stored callback links the launch to the later onActivityResult
 * and is cleared in onDestroy.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.cyroza.staff.buss.scheme.SchemeJumper;
import cn.cyroza.staff.buss.wap.mshare.bean.params.MShopShareParams;
import cn.cyroza.staff.buss.wapbus.R;

import com.alibaba.fastjson.JSON;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class MShopSharePlugin extends CordovaPlugin {

    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        try {
            // The argument is read before the action check, so a missing argument on any action
            // lands in the catch and returns false.
            String param = args.getString(0);
            if ("mshopshare".equals(action)) {
                this.mCallbackContext = callbackContext;

                MShopShareParams androidShareParams = JSON.parseObject(param, MShopShareParams.class);

                // Type "0" needs a non-empty first image URL; types "1" and "2" need a
                // mini-program username; any other type, including null, fails.
                if ("0".equals(androidShareParams.type)) {
                    if (androidShareParams.shareimageurllist == null || androidShareParams.shareimageurllist.size() == 0 || TextUtils.isEmpty(androidShareParams.shareimageurllist.get(0))) {
                        onFail();
                    } else {
                        handleLogic(androidShareParams);
                    }
                } else if ("1".equals(androidShareParams.type) || "2".equals(androidShareParams.type)) {
                    if (androidShareParams.miniprogram == null || TextUtils.isEmpty(androidShareParams.miniprogram.miniprogram_username)) {
                        onFail();
                    } else {
                        handleLogic(androidShareParams);
                    }
                } else {
                    onFail();
                }

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            onFail();
            return false;
        }
    }

    private void handleLogic(MShopShareParams androidShareParams) {
        // Routes the started activity's result back to this plugin's onActivityResult.
        cordova.setActivityResultCallback(this);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s://%s",
                        cordova.getActivity().getString(R.string.bu_base_scheme),
                        "mshop_share_activity")));
        // The implicit URI has the form <scheme>://mshop_share_activity, with the scheme read from
        // a string resource.
        Intent explicitIntent = SchemeJumper.toExplicitIntent(cordova.getActivity(), intent);
        explicitIntent.putExtra("mshopShareParams", androidShareParams);
        cordova.getFragment().startActivityForResult(explicitIntent, 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 matches the launch in handleLogic, and any result code for it is
        // reported as status 0.
        if (requestCode == 100) {
            onSuccess();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        mCallbackContext = null;
    }

    private void onSuccess() {
        if (mCallbackContext != null) {
            mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("status", 0));
        }
    }

    private void onFail() {
        if (mCallbackContext != null) {
            mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("status", 1));
        }
    }



}
