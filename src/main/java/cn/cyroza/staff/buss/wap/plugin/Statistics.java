/*
 * Answers two statistics actions from an H5 page with a fixed result object and passes any other
 * action to the base plugin.
 */
package cn.cyroza.staff.buss.wap.plugin;

import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：H5和原生相互传递统计数据接口
 */
public class Statistics extends CordovaPlugin {

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		 // Native-to-H5 request: always replies with result "0" without reading the arguments.
		 if (ACTION_SEND_NATIVE_STATISTICS_TO_H5.equals(action)) {
	        JSONObject res = new JSONObject();
	        res.put("result", "0");
	        callbackContext.success(res);
	        return true;
	    } else if (ACTION_SEND_H5_STATISTICS_TO_NATIVE.equals(action)) {
	    	// The payload is only checked for being a JSON object: an object yields result "0",
	    	// anything else result "1", both through the success callback, so the page must read
	    	// the code from the result key.
	    	if(args.optJSONObject(0)!=null){
	    		try{
	    			callbackContext.successJsonString(GWapJsonUtils.stringToJson(RESULT_KEY, ACTION_SUCCESS));
	    		}catch(Exception e){
	    			e.printStackTrace();
	    			callbackContext.successJsonString(GWapJsonUtils.stringToJson(RESULT_KEY, ACTION_FAILURE));
	    		}
	    	}else{
	    		callbackContext.successJsonString(GWapJsonUtils.stringToJson(RESULT_KEY, ACTION_FAILURE));
	    	}
	    	return true;
	    }
		return super.execute(action, args, callbackContext);
	}
	
	//原生发送统计信息给H5
	private static final String ACTION_SEND_NATIVE_STATISTICS_TO_H5 = "sendNativeStatisticsToH5";
	//H5发送统计信息给原生
	private static final String ACTION_SEND_H5_STATISTICS_TO_NATIVE = "sendH5StatisticsToNative";
	
	private static final String RESULT_KEY ="result";
	private static final String ACTION_SUCCESS ="0";
	private static final String ACTION_FAILURE ="1";
	
}
