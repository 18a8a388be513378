// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): base of the native plugins that JS calls by
// service name. A call reaches execute(String, CordovaArgs, ...) unless a plugin overrides one of
// the earlier forms.
package org.apache.cordova;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaWebView webView;
    public CordovaInterface cordova;
    protected CordovaPreferences preferences;
    private String serviceName;

    public final void privateInitialize(String serviceName, CordovaInterface cordova, CordovaWebView webView,
                                        CordovaPreferences preferences) {
        this.serviceName = serviceName;
        this.cordova = cordova;
        this.webView = webView;
        this.preferences = preferences;
        initialize(cordova, webView);
        pluginInitialize();
    }

    public String getServiceName() {
        return serviceName;
    }

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    }

    protected void pluginInitialize() {
    }

    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        return execute(action, new JSONArray(rawArgs), callbackContext);
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return execute(action, new CordovaArgs(args), callbackContext);
    }

    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** Whether the app holds every one of the permissions already. */
    public boolean checkSelfPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(cordova.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions through the app's permission screen; the callback gets the grant results. */
    public void checkPermissions(PermissionCallback callback, String... permissions) {
        PermissionItem[] items = new PermissionItem[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            items[i] = new PermissionItem(permissions[i]);
        }
        new GomePermissionManager.Builder(items).setGomePermissionListener(callback).builder()
                .request(cordova.getActivity());
    }

    public void checkPermissions(final GomePermissionListener listener, String... permissions) {
        checkPermissions(new PermissionCallback() {
            @Override
            public void onGomePermission(String[] grantedPermissions, int[] grantResults) {
                listener.onGomePermission(grantedPermissions, grantResults);
            }
        }, permissions);
    }

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Messages posted through the PluginManager; a non-null answer stops the delivery. */
    public Object onMessage(String id, Object data) {
        return null;
    }
}
