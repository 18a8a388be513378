/*
 * Cordova plugin that starts a WeChat invoice authorization from the page and later returns the
 * result to it. execute handles openCardAuthUrl by sending a request and setting tag to 1. onEvent
 * then answers the saved callback when a MaterialOrderBindEvent arrives on the EventBus. The
 * plugin registers on the bus in initialize and unregisters in onDestroy.
 */
package com.cyroza.ecmall.business.wap.plugins;

import android.text.TextUtils;

import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.business.wap.event.MaterialOrderBindEvent;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXInvoiceAuthInsert;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlugin extends CordovaPlugin {

	private IWXAPI api;
	private CallbackContext mCallbackContext;
	private int tag = 0;//等待微信授权结果时为1，否则为0

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		// Registered before the base setup so events can reach the plugin from the start.
		EventBus.getDefault().register(this);
		super.initialize(cordova, webView);
	}
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// Saved for every action, so a later call replaces the callback that a pending
		// authorization would answer.
		mCallbackContext = callbackContext;
		if("openCardAuthUrl".equals(action)){
			if(args != null){
				String AuthUrl = null;
				// A missing first argument or authUrl key leaves the URL null, and the page is
				// answered with success N.
				try {
					JSONObject jsonArray = args.getJSONObject(0);
					AuthUrl = jsonArray.getString("authUrl");
				} catch (Exception e) {
				}
				if(!TextUtils.isEmpty(AuthUrl)){
					api = WXAPIFactory.createWXAPI(cordova.getActivity(), LoginConfig.getInstance().appId);
					api.registerApp(LoginConfig.getInstance().appId);
					WXInvoiceAuthInsert.Req req = new WXInvoiceAuthInsert.Req();
					req.url = AuthUrl;
					// Set before sending so that the resulting event is accepted by onEvent.
					tag = 1;
					api.sendReq(req);
					// Returns without calling the callback. The answer comes later through
					// onEvent.
					return true;
				}else{
					JSONObject obj = new JSONObject();
					obj.put("success","N");
					callbackContext.success(obj);
				}
			}else{
				JSONObject obj = new JSONObject();
				obj.put("success","N");
				callbackContext.success(obj);
			}
		}
		// Other actions, and the N replies, also return whatever the base class gives for this
		// action.
		return super.execute(action, args, callbackContext);
	}

	//返回微信授权结果
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MaterialOrderBindEvent materialOrderBindEvent) {
		// Events that arrive while no request is waiting are ignored. The flag is cleared before
		// the code is checked, so an event with an empty code ends the wait without any reply.
		if(tag == 1){
			tag = 0;
			if (materialOrderBindEvent != null && !TextUtils.isEmpty(materialOrderBindEvent.getWeixinCode())) {
				try {
					if (mCallbackContext != null) {
						JSONObject obj = new JSONObject();
						obj.put("success", materialOrderBindEvent.getWeixinCode());
						obj.put("wxOrderId", materialOrderBindEvent.getWxOrderId());
						LogUtils.logError("AuthUrl","result :  " +  obj.toString());
						mCallbackContext.success(obj);
					}
				} catch (Exception e) {
                    ToastUtils.showText(cordova.getActivity(), "客户端处理结果异常了");
					LogUtils.logDebug("BindAccount", "异常了" + e.getLocalizedMessage());
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering is needed, or the bus keeps this plugin alive and keeps delivering events
		// to it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
