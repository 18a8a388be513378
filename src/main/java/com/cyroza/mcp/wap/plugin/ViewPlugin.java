/*
 * Handles the view-related bridge actions that page JavaScript sends through Cordova. The toast,
 * error-view and loading actions are done here, and every other action goes to the ViewPluginProxy
 * that the fragment creates in initialize. Because mFragment and mPluginProxy are set in
 * initialize, it must run before execute or onDestroy. execute always returns true at once and
 * does the work later on the UI thread, so each answer goes back through the CallbackContext as
 * JSON built from RESULT_KEY.
 */
package com.cyroza.mcp.wap.plugin;

import android.app.ProgressDialog;

import com.cyroza.mcp.wap.base.BaseWapFragment;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONException;

public class ViewPlugin extends CordovaPlugin {

    /**
     * Action names that page JavaScript passes to execute; the safe-area and title-bar names are
     * not matched here and reach the proxy through the default branch.
     */
    public static final String ACTION_occupiedSafeArea = "occupiedSafeArea";
    public static final String ACTION_disOccupiedSafeArea = "disOccupiedSafeArea";
    public static final String ACTION_SHOW_ERROR_VIEW = "showErrorView";
    public static final String ACTION_INIT_TITLE_BAR = "initTitleBar";
    public static final String ACTION_TOAST = "toast";
    public static final String ACTION_SHOW_TITLE_BAR = "showTitleBar";
    public static final String ACTION_HIDE_TITLE_BAR = "hideTitleBar";
    public static final String ACTION_SHOW_LOADING = "showLoading";
    public static final String ACTION_HIDE_LOADING = "hideLoading";
    public static final String ACTION_HIDE_ERROR_VIEW = "hideErrorView";
    /**
     * Key of the result value in the JSON replies from this plugin and from the proxy.
     */
    public static final String RESULT_KEY = "isSuccessed";

    /**
     * Fallback dialog, used only when the alert view says it could not show its own loading view;
     * it is owned here and dismissed in onDestroy.
     */
    private ProgressDialog pd;
    private ViewPluginProxy mPluginProxy;

    private BaseWapFragment mFragment;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        mFragment = cordova.getFragment();
        // The proxy receives this plugin, so its title-bar calls act for the same plugin and
        // fragment.
        mPluginProxy = mFragment.createViewPluginProxy(this);
    }

    @Override
    public boolean execute(final String action, final CordovaArgs args,
                           final CallbackContext callbackContext) throws JSONException {
        // Every action is posted to the UI thread because it touches views and dialogs; args and
        // callbackContext are final so the runnable can capture them.
        mFragment.activity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                switch (action) {
                    case ACTION_TOAST: {
                        // A missing first argument gives an empty message, not an exception.
                        String msg = args.optString(0);
                        mFragment.getAlertView().showToastView(mFragment.getContext(),
                                msg);
                        callbackContext.successJsonString(GWapJsonUtils
                                .stringToJson(RESULT_KEY, "Y"));
                        break;
                    }

                    case ACTION_SHOW_ERROR_VIEW: {
                        mFragment.getAlertView().showLoadFailedLayout();
                        callbackContext.successJsonString(GWapJsonUtils
                                .stringToJson(RESULT_KEY, "Y"));
                        break;
                    }

                    case ACTION_HIDE_ERROR_VIEW: {
                        mFragment.getAlertView().hideAll();
                        callbackContext.successJsonString(GWapJsonUtils
                                .stringToJson(RESULT_KEY, "Y"));
                        break;
                    }

                    case ACTION_SHOW_LOADING: {
                        // showLoadingView returning false selects the ProgressDialog path; a
                        // dialog that is still showing is cancelled first, so only one fallback
                        // dialog is on screen. The reply is "Y" on both paths.
                        if (!mFragment.getAlertView().showLoadingView()) {
                            if (pd != null && pd.isShowing()) {
                                pd.cancel();
                            }
                            pd = new ProgressDialog(mFragment.activity());
                            // The message text is fixed and is not taken from args.
                            pd.setMessage("loading");
                            pd.setCanceledOnTouchOutside(false);
                            pd.show();
                        }
                        callbackContext.successJsonString(GWapJsonUtils
                                .stringToJson(RESULT_KEY, "Y"));
                        break;
                    }

                    case ACTION_HIDE_LOADING: {
                        // The fallback dialog is cancelled only when the alert view could not hide
                        // its own loading view. pd keeps its reference, so a later hide finds
                        // isShowing false and does nothing.
                        if (!mFragment.getAlertView().hideLoadingView()) {
                            if (pd != null && pd.isShowing()) {
                                pd.cancel();
                            }
                        }
                        callbackContext.successJsonString(GWapJsonUtils
                                .stringToJson(RESULT_KEY, "Y"));
                        break;
                    }

                    default: {
                        // execute has already returned true, so an action that the proxy does
                        // not take is answered here as Cordova answers an unknown action.
                        if (!mPluginProxy.execute(action, args, callbackContext)) {
                            // This reply is sent only when the proxy returns false.
                            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
                        }
                        break;
                    }
                }
            }
        });

        // This value is returned before the runnable has run, so a failure inside it cannot change
        // it; the outcome reaches the page only through the callback.
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismisses and drops the dialog before the alert view and the proxy's title controller are
        // torn down.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // Clearing pd means a later ACTION_HIDE_LOADING finds no dialog to cancel.
        pd = null;
        mFragment.getAlertView().onDestroy();
        mPluginProxy.onDestroy();
        // The Cordova base teardown runs last, after this plugin's own views and the proxy are
        // released.
        super.onDestroy();
    }

}
