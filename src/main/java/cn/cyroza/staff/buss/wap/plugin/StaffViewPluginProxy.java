/*
 * Adds the showDataToolKitDialog action on top of ViewPluginProxy and forwards every other action
 * to it.
 */
package cn.cyroza.staff.buss.wap.plugin;

import cn.cyroza.staff.buss.wap.bussiness.ToolPopupManager;

import com.cyroza.mcp.wap.plugin.ViewPluginProxy;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 描    述：内联H5配置代理处理类
 */

public class StaffViewPluginProxy extends ViewPluginProxy {

	/**
	 * Kept to reach the plugin's cordova interface and its current activity.
	 */
	private CordovaPlugin mCordovaPlugin;
	
	/**
	 * 构造函数
	 * 
	 * @param plugin       H5 插件对象
	 */
	public StaffViewPluginProxy(CordovaPlugin plugin) {
		super(plugin);
		mCordovaPlugin = plugin;
	}

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) {

		// This action always reports handled and sends nothing to callbackContext; with no
		// activity, or when loadTools throws JSONException, no dialog is shown.
		if (ACTION_NAME.equals(action)) {
			if(mCordovaPlugin.cordova.getActivity()!=null){
				try{
					ToolPopupManager mToolPopupManager = new ToolPopupManager();
					mToolPopupManager.loadTools(mCordovaPlugin.cordova.getActivity());
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			return true;
		} 
		return super.execute(action, args, callbackContext);
	}

	private static final String ACTION_NAME = "showDataToolKitDialog";

}
