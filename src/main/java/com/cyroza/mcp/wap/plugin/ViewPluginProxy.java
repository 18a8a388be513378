/*
 * Handles the title-bar and safe-area bridge actions for ViewPlugin by calling the fragment's
 * title controller, which is taken once in the constructor. execute returns false for any action
 * it does not own, and the caller then answers that action itself. It keeps the JSON from the last
 * initTitleBar call so that disOccupiedSafeArea can apply that setup again. When the controller is
 * null, the title-bar actions log an error and reply "N".
 */
package com.cyroza.mcp.wap.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.cyroza.mcp.wap.util.GWapUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;

/**
 * 统一提供TitleBar样式及其他界面相关的JsBridge接口
 * 
 */
public class ViewPluginProxy {
	
	/**
	 * Default animation time, passed to GWapUtils.getTime along with the requested duration.
	 */
	private static final int TITLE_BAR_ANIM_TIME = 300;
	public static final String TAG = "ViewPluginProxy";
	
	private Activity mActivity;
	private GWapTitleController titileController;
	/**
	 * Raw JSON of the latest initTitleBar call. It is null until that action first runs, so
	 * disOccupiedSafeArea does nothing before then.
	 */
	private String lastInitJson;
	private CordovaPlugin mPlugin;
	
	public ViewPluginProxy(CordovaPlugin cordovaPlugin) {
		this.mActivity = cordovaPlugin.cordova.getActivity();
		this.mPlugin = cordovaPlugin;
		// This may be null, and each action checks it before use.
		this.titileController = cordovaPlugin.cordova.getFragment().getTitleController();
	}

	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) {
		switch (action) {
			case ViewPlugin.ACTION_occupiedSafeArea: {
				if (titileController != null) {
					// Only the status bar is made transparent; the reply does not depend on any
					// value from the controller.
					titileController.transparentStatusBar();
					callbackContext.successJsonString(GWapJsonUtils
							.stringToJson(ViewPlugin.RESULT_KEY, "Y"));
				} else {
					LOG.e(TAG, "TitleController is null !!!");
					callbackContext.successJsonString(GWapJsonUtils
							.stringToJson(ViewPlugin.RESULT_KEY, "N"));
				}
				break;
			}
			case ViewPlugin.ACTION_disOccupiedSafeArea: {
				// Restore the title bar from the last initTitleBar config
				if(!TextUtils.isEmpty(lastInitJson)) {
					if (titileController != null) {
						titileController.initTitleBarForPlugin(mPlugin,this.lastInitJson);
					} else {
						LOG.e(TAG, "TitleController is null !!!");
					}
				}
				break;
			}
			case ViewPlugin.ACTION_INIT_TITLE_BAR: {
				String json = args.optString(0);
				// The JSON is stored before the null check, so it is kept for a later restore even
				// when the controller is missing now.
				this.lastInitJson = json;
				if (titileController != null) {
					String result = titileController.initTitleBarForPlugin(mPlugin,
							json);
					callbackContext.successJsonString(GWapJsonUtils
							.stringToJson(ViewPlugin.RESULT_KEY, result));
				} else {
					LOG.e(TAG, "TitleController is null !!!");
					callbackContext.successJsonString(GWapJsonUtils
							.stringToJson(ViewPlugin.RESULT_KEY, "N"));
				}
				break;
			}
			case ViewPlugin.ACTION_SHOW_TITLE_BAR: {
				if (titileController != null) {
					// optInt gives 0 when the argument is missing or not a number.
					int duration = args.optInt(0);
					String result = titileController
							.showTitleBar(GWapUtils.getTime(duration,TITLE_BAR_ANIM_TIME));
					callbackContext.successJsonString(GWapJsonUtils
							.stringToJson(ViewPlugin.RESULT_KEY, result));
				} else {
					LOG.e(TAG, "TitleController is null !!!");
					callbackContext.successJsonString(GWapJsonUtils
							.stringToJson(ViewPlugin.RESULT_KEY, "N"));
				}
				break;
			}
			case ViewPlugin.ACTION_HIDE_TITLE_BAR: {
				if (titileController != null) {
					int duration = args.optInt(0);
					String result = titileController
							.hideTitleBar(GWapUtils.getTime(duration, TITLE_BAR_ANIM_TIME));
					callbackContext.successJsonString(GWapJsonUtils
							.stringToJson(ViewPlugin.RESULT_KEY, result));
				} else {
					LOG.e(TAG, "TitleController is null !!!");
					callbackContext.successJsonString(GWapJsonUtils
							.stringToJson(ViewPlugin.RESULT_KEY, "N"));
				}
				break;
			}
			default:
				// Returning false leaves the reply to ViewPlugin, which sends INVALID_ACTION.
				return false;
		}
		return true;
	}
	
	
	/**
	 * Called from ViewPlugin.onDestroy; it does nothing when no controller was found at
	 * construction.
	 */
	public void onDestroy() {
		if (titileController != null) {
			titileController.onDestroy();
		}
	}

}
