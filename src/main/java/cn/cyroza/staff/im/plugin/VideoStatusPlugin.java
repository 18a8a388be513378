/*
 * Cordova plugin that reports whether a video call is in progress. For "videostatus" it replies
 * with code "1" only when a video chat plugin is registered and reports a busy line, and code "0"
 * otherwise.
 */
package cn.cyroza.staff.im.plugin;

import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 视频通话状态
 */
public class VideoStatusPlugin extends CordovaPlugin {
    public VideoStatusPlugin() {
    }

    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        if("videostatus".equals(action)){
            if(IMPluginManager.getInstance().getVideoChatPlugin()!=null
                    && IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()){
                callbackContext.successJsonString(GWapJsonUtils.stringToJson("code","1"));
            } else {
                callbackContext.successJsonString(GWapJsonUtils.stringToJson("code","0"));
            }
            return true;
        }
        // Unknown actions return false directly without consulting the base class.
        return false;
    }
}
