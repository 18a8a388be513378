/*
 * Lets an H5 page start the native share flow and reports the outcome to the same JS callback.
 * execute parses the first argument into a GShareRequest, starts the share on the UI thread for
 * SHARE_REQUEST_CODE and sends an interim answer that keeps the callback open. onActivityResult
 * later turns the share outcome into a final shareResult answer on the stored callback, which
 * onDestroy clears.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.cyroza.staff.buss.sharebus.ShareLauncher;
import cn.cyroza.staff.buss.sharebus.bean.GShareRequest;
import cn.cyroza.staff.buss.sharebus.bean.ShareRsult;
import cn.cyroza.staff.buss.wap.crypto.WebViewSnapshot;

import com.alibaba.fastjson.JSON;
import com.cyroza.bus.share.activity.ShareParamFactory;
import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;

/**
 * 描    述：支持原生分享调用H5提供的数据分享
 */
public class SharePlugin extends CordovaPlugin {
	/**
	 * Request code handed to ShareLauncher and matched again in onActivityResult.
	 */
	public static final int SHARE_REQUEST_CODE = 0x378;
    private CallbackContext mCallbackContext;

	@Override
	public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext)
			throws JSONException {
		if(ACTION_SHOW_NATIVE_SHARE.equals(action)){
			mCallbackContext = callbackContext;
			GShareRequest mRequest;
			try {
				// A malformed argument fails the call with shareResult "1" and returns false, so
				// no share is started.
				mRequest = JSON.parseObject(args.getString(0), GShareRequest.class);
			} catch (JSONException | com.alibaba.fastjson.JSONException e) {
				e.printStackTrace();
				callbackContext.errorJsonString(GWapJsonUtils.stringToJson(RESULT_KEY, FAILURE));
				return false;
			}
			final GShareRequest shareRequest = mRequest;
			// The share UI is launched on the UI thread; execute returns true at once and every
			// later answer goes through callbackContext.
			cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						//调用大库原生的分享
						ShareLauncher.startShare(cordova.getActivity(), shareRequest, SHARE_REQUEST_CODE, new ShareProcessIntercept() {
							/**
							 * 获取到请求对象时候，回调本方法，进行拦截
							 * 海报和小程序模板：满足条件时用当前网页截图作为第一张背景图
							 */
							@Override
							public void onInterceptRequestSuc(String channelName, ShareRequest request) {
								// For mini program, moments and poster channels, the first
								// background image is replaced by a snapshot of the current web
								// view when isImgUrls() is true or the first image URL is empty.
								if (ChannelName.wcMini(channelName) || ChannelName.wcMoments(channelName) || ChannelName.postersCommon(channelName)
										|| ChannelName.postersWc(channelName)) {
									TemplateParam templateParam = ShareParamFactory.findTemplateParam(request, channelName);
									if (templateParam != null && templateParam.getRenderParam() != null) {
										if(templateParam.getRenderParam()
												.isImgUrls() || TextUtils.isEmpty(templateParam.getRenderParam()
												.getImgUrls().get(0))){
											String imgUrl = WebViewSnapshot.getInstance(cordova.getActivity()).captureWebView((WebView) webView.getView(), 5, 4);
											templateParam.getRenderParam().setImgUrlsItemFirst(imgUrl);

										}
									}
								}

							}
						});
						cordova.setActivityResultCallback(SharePlugin.this);
						// Interim answer shareResult "3" with keep-callback set, so the same JS
						// callback can still receive the final answer.
						PluginResult result = new PluginResult(PluginResult.Status.OK, GWapJsonUtils.stringToJson(RESULT_KEY, START_SHARE), true);
						result.setKeepCallback(true);
						callbackContext.sendPluginResult(result);
					} catch (Exception e) {
						e.printStackTrace();
						callbackContext.errorJsonString(GWapJsonUtils.stringToJson(RESULT_KEY, FAILURE));
					}
				}
			});
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Maps the ShareRsult code to the page's value: 1 stays 1, 2 becomes 0, 3 keeps the
		// default 2, any other code passes through; a native 2, for example, is sent as
		// shareResult "0". With no intent or no extra the answer is 2, and the channel name is
		// added under "platform" only when the extra exists.
		if(requestCode == SHARE_REQUEST_CODE){
			Map<String, String> values = new HashMap<>();
			int result = SHARE_RESULT_FAILURE;
			if (intent != null) {
				int shareResult = 2;
				try {
					Serializable serializableExtra = intent.getSerializableExtra("shareResult");
					if (serializableExtra != null) {
						shareResult = ((ShareRsult) serializableExtra).getResult();
						values.put("platform", ((ShareRsult) serializableExtra).getChannelName());
						switch (shareResult){
							case 1:
								//成功
								result = SHARE_RESULT_SUCCESS;
								break;
							case 2:
								//取消
								result = SHARE_RESULT_CANCEL;
								break;
							case 3:
								//失败
								break;
							default:
								result = shareResult;
								break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If reading the extra throws, the answer is whatever shareResult holds then:
					// 2 unless getResult had already returned.
					result = shareResult;
				}
			}
			values.put(RESULT_KEY, "" + result);
			
			if (mCallbackContext != null) {
                mCallbackContext.successJsonString(GWapJsonUtils.mapToJson(
                        values));
            }
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Dropping the callback keeps a late activity result from answering a destroyed page.
	    mCallbackContext = null;
    }
	
	private static final String ACTION_SHOW_NATIVE_SHARE ="showNativeShareComponent";
	private static final String RESULT_KEY ="shareResult";
	private static final String START_SHARE = "3";
	private static final int SHARE_RESULT_SUCCESS = 1;
	private static final int SHARE_RESULT_CANCEL = 0;
	private static final int SHARE_RESULT_FAILURE = 2;
	private static final String FAILURE = "1";
}
