// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): what a plugin sees of its host, the wap fragment
// and its activity.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.mcp.wap.base.BaseWapFragment;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
    /** Starts an activity whose result goes to the plugin's onActivityResult. */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    /** Starts an activity whose result nobody waits for. */
    void startActivty(Intent intent);

    void setActivityResultCallback(CordovaPlugin plugin);

    FragmentActivity getActivity();

    BaseWapFragment getFragment();

    Context getContext();

    Object onMessage(String id, Object data);

    ExecutorService getThreadPool();
}
