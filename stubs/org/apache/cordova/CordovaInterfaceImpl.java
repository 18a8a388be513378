// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): the host side of CordovaInterface. It starts
// activities from the fragment and routes their result to the plugin that asked, also across a
// re-creation of the fragment.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.mcp.wap.base.BaseWapFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaInterfaceImpl implements CordovaInterface {
    private static final String TAG = "CordovaInterfaceImpl";
    private static final String KEY_CALLBACK_SERVICE = "callbackService";

    protected final BaseWapFragment fragment;
    protected final ExecutorService threadPool = Executors.newCachedThreadPool();
    protected PluginManager pluginManager;
    /** The plugin waiting for the result of the activity it started. */
    public CordovaPlugin activityResultCallback;
    protected String initCallbackService;
    protected int activityResultRequestCode;

    public CordovaInterfaceImpl(BaseWapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        setActivityResultCallback(command);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivty(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        // A plugin still waiting when another one takes over is told that its call was cancelled.
        if (activityResultCallback != null && activityResultCallback != plugin) {
            activityResultCallback.onActivityResult(activityResultRequestCode, Activity.RESULT_CANCELED, null);
        }
        activityResultCallback = plugin;
    }

    @Override
    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public BaseWapFragment getFragment() {
        return fragment;
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public Object onMessage(String id, Object data) {
        if ("exit".equals(id)) {
            fragment.getActivity().finish();
        }
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public void setActivityResultRequestCode(int requestCode) {
        activityResultRequestCode = requestCode;
    }

    /** Called once the web view has its plugins, which a restored callback is looked up in. */
    public void onCordovaInit(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
        if (initCallbackService != null) {
            activityResultCallback = pluginManager.getPlugin(initCallbackService);
            initCallbackService = null;
        }
    }

    /** Returns whether a plugin took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        if (callback == null && initCallbackService != null && pluginManager != null) {
            callback = pluginManager.getPlugin(initCallbackService);
        }
        initCallbackService = null;
        activityResultCallback = null;
        if (callback == null) {
            LOG.d(TAG, "No plugin waits for request code " + requestCode);
            return false;
        }
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityResultCallback != null) {
            outState.putString(KEY_CALLBACK_SERVICE, activityResultCallback.getServiceName());
        }
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        initCallbackService = savedInstanceState.getString(KEY_CALLBACK_SERVICE);
    }
}
