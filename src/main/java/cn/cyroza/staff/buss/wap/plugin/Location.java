/*
 * Gives the web page a one-shot device position. execute asks for coarse-location permission and,
 * once it is granted, registers this plugin as the LbsManager listener and starts locating. The
 * first onLocationChanged call stops locating and replies with status "0" plus longitude and
 * latitude, or with status "2" when the location is null. A denied permission replies with status
 * "1". The LbsManager singleton is initialised with the activity in initialize and torn down in
 * onDestroy.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.Manifest;
import android.content.pm.PackageManager;

import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.cyroza.mobile.frame.lbs.LbsManager;
import com.cyroza.mobile.frame.lbs.LocationListener2;
import com.cyroza.mobile.frame.lbs.model.Location2;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;

public class Location extends CordovaPlugin implements LocationListener2 {

    private CallbackContext mCallbackContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        LbsManager.getInstance().initialize(cordova.getActivity());
    }

    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        if ("geographyLocation".equals(action)) {
            checkPermissions(new PermissionCallback() {
                        @Override
                        public void onGomePermission(String[] permissions, int[] grantResults) {
                            // Only the first entry is read, matching the single permission
                            // requested below.
                            boolean granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                            if (granted) {
                                // The callback is stored only when permission is granted, so
                                // onLocationChanged answers the request that started locating.
                                mCallbackContext = callbackContext;
                                LbsManager.getInstance().setLocationListener(Location.this);
                                LbsManager.getInstance().startLocation();
                            } else {
                                callbackContext.successJsonString(GWapJsonUtils.stringToJson("status", "1"));
                            }
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION
            );
            return true;
        } else {
            return super.execute(action, args, callbackContext);
        }
    }

    @Override
    public void onLocationChanged(Location2 location) {
        // Stopping before anything else makes each start yield a single fix, even when no callback
        // is waiting.
        LbsManager.getInstance().stopLocation();
        if (mCallbackContext == null) {
            return;
        }
        if (location != null) {
            Map<String, String> result = new HashMap<String, String>();
            result.put("status", "0");
            result.put("longitude", String.valueOf(location.getLongitude()));
            result.put("latitude", String.valueOf(location.getLatitude()));
            mCallbackContext.successJsonString(GWapJsonUtils.mapToJson(result));
        } else {
            mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("status", "2"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Locating is halted when the activity stops, so a request still waiting for a fix gets no
        // reply from this run.
        LbsManager.getInstance().stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LbsManager.getInstance().destroy();
    }

}
