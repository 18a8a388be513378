/*
 * Opens the native scan screen for an H5 page and returns the scanned text to it. execute keeps
 * the JS callback, routes to the capture activity with request code 1001 and registers this plugin
 * for the result. onActivityResult then answers that kept callback with a JSON object under the
 * key "code". Other actions fall through to the base plugin.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.Postcard;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描界面
 *
 */
public class ScanPlugin extends CordovaPlugin {
    private CallbackContext mCallbackContext;

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
        
		if("showScanPage".equals(action)){
			// 记住当前的回调
            mCallbackContext = callbackContext;
            
            Postcard postcard = GRouter.getInstance().build("/SScan/CaptureActivity").withBoolean("needScanResult", true);
            // The first argument is optional; only when it is an object whose type is "1" is the
            // scan screen opened with from set to meiyifen.
            JSONObject jsonObject = args.optJSONObject(0);
            if (jsonObject != null && "1".equals(jsonObject.optString("type"))) {
            	//美益分
                postcard.withString("from", "meiyifen");
            }
            // Registered before navigating so that the result for request 1001 is delivered to
            // onActivityResult here.
            cordova.setActivityResultCallback(this);
            postcard.navigation(cordova.getFragment(), 1001);
            return true;
		}
		
		return super.execute(action, args, callbackContext);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result carrying an intent answers the page; a cancelled scan leaves the
        // callback unanswered.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String result = intent.getStringExtra("scanResultContent");
                if (mCallbackContext != null) {
                    mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("code", result));
                }
            }
        }
    }

}
