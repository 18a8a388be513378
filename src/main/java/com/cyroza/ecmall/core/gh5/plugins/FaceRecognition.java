/*
 * Cordova plugin that lets web pages start one of two native flows and get the outcome back
 * through the Cordova callback. The "FaceRecognition" action gets a face-auth service from the
 * router and reports success or failure through a FaceAuthCallback. The "GpayCurrencyWake" action
 * routes to a wake activity with identity fields taken from the first argument, then waits for
 * that activity's result. Both actions store the latest CallbackContext in one shared field, so a
 * second call before the first finishes changes where the earlier result is delivered.
 * onActivityResult forwards the "jsonStr" extra or an error object for request codes 1001 and 124,
 * and onDestroy drops the stored context.
 */
package com.cyroza.ecmall.core.gh5.plugins;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.ecmall.router.face.FaceAuthCallback;
import com.cyroza.ecmall.router.face.FaceAuthService;
import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.cyroza.mobile.frame.router.GRouter;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecognition extends CordovaPlugin {
    private static final String PLUGIN_ACTION_FACE = "FaceRecognition";
    private static final String PLUGIN_ACTION_GPAY_CURRENCY_WAKE = "GpayCurrencyWake";

    /**
     * Request code that onActivityResult handles the same way as the 1001 used by the wake route.
     */
    public static final int H5_PLUGIN_REQUEST_CODE = 124;

    /**
     * Context of the most recent execute call. Every asynchronous result below goes to whichever
     * context is stored here at that moment, and onDestroy sets it to null.
     */
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, final CordovaArgs args,
                           final CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        if (PLUGIN_ACTION_FACE.equals(action)) {
            // Cordova does not call execute on the UI thread, so the launch is posted there. true
            // is returned at once, and the result arrives later through the stored context.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callFaceService();
                }
            });
            return true;
        } else if (PLUGIN_ACTION_GPAY_CURRENCY_WAKE.equals(action)) {
            // Read before posting, so a missing or non-object first argument throws JSONException
            // out of execute itself. Each optString below yields an empty string for an absent
            // key.
            final JSONObject json = args.getJSONObject(0);
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Registered before navigation so that the activity result for request code
                    // 1001 reaches this plugin's onActivityResult.
                    cordova.setActivityResultCallback(FaceRecognition.this);
                    GRouter.getInstance().build("/gomecurrency/activity/sdk/wake")
                            .withString("person_name", json != null ? json.optString("person_name") : "")
                            .withString("cert_code", json != null ? json.optString("cert_code") : "")
                            .withString("mobile", json != null ? json.optString("mobile") : "")
                            .withString("scene", json != null ? json.optString("scene") : "")
                            .navigation(cordova.getActivity(), 1001);
                }
            });
            return true;
        }
        // Unknown actions return false, which Cordova reports to the page as an invalid action.
        return false;
    }

    private void callFaceService() {
        cordova.setActivityResultCallback(this);

        // Looks up the face-auth implementation by its router path, scoped to the plugin's
        // fragment.
        FaceAuthService faceRecognitionService = (FaceAuthService) GRouter.getInstance().navigationService(cordova.getFragment(), "set/features/faceAuth");
        faceRecognitionService.launch(cordova.getActivity(), 1);
        // The callback is registered after launch, and results come back through it to the stored
        // callback context.
        faceRecognitionService.setParams(new FaceAuthCallback() {
            @Override
            public void onResultSuccess(String faceSign,
                                        String faceParam) {
                try {
                    // On success the page receives an object with faceSign and faceParam keys. If
                    // building or sending that object fails, an error is sent with the exception
                    // message under failReason.
                    callbackContext.successJsonString(GWapJsonUtils.stringToJson("faceSign", faceSign, "faceParam", faceParam));

                } catch (Exception e) {
                    e.printStackTrace();
                    callbackContext.errorJsonString(GWapJsonUtils.stringToJson("failReason", e.getMessage()));
                }
            }

            @Override
            public void onResultFail(String failReason) {
                callbackContext.errorJsonString(GWapJsonUtils.stringToJson("failReason", failReason));
            }
        });
    }


    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the two known request codes are handled here; results for any other code are
        // ignored.
        if (requestCode == 1001 || requestCode == H5_PLUGIN_REQUEST_CODE) {
            try {
                // RESULT_OK with a jsonStr extra passes that string through unchanged as success.
                // RESULT_OK without the extra, any other result code, or a thrown exception each
                // become an error object with a fixed return_msg.
                if (resultCode == Activity.RESULT_OK) {
                    String json = null;
                    if (intent != null) {
                        json = intent.getStringExtra("jsonStr");
                    }

                    if (json != null) {
                        callbackContext.successJsonString(json);
                    } else {
                        callbackContext.errorJsonString(GWapJsonUtils.stringToJson("return_msg", "h5调用了方法但是没返回参数"));
                    }
                } else {
                    callbackContext.errorJsonString(GWapJsonUtils.stringToJson("return_msg", "取消或其他原因关闭"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.errorJsonString(GWapJsonUtils.stringToJson("return_msg", "取消或其他原因关闭"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.callbackContext = null;
    }
}
