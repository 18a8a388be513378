/*
 * Exposes native navigation to the remote side. Only close works, closing the activity proxy and
 * answering with null, while open and pop throw UnsupportedOperationException.
 */
package cn.cyroza.staff.flutter.plugin;

import com.cyroza.mcp.flutter.plugin.BasePlugin;
import com.cyroza.mcp.flutter.plugin.PluginResult;
import com.cyroza.mcp.flutter.plugin.RemoteMethod;

/**
 * Provides native navigation capabilities.
 */
@Deprecated
public class NavigatorPlugin extends BasePlugin {
    @RemoteMethod
    public void open(PluginResult result, String params) {
        throw new UnsupportedOperationException();
    }

    @RemoteMethod
    public void close(PluginResult result, String params) {
        getActivityProxy().close();
        result.success(null);
    }

    @RemoteMethod
    public void pop(PluginResult result, String params) {
        throw new UnsupportedOperationException();
    }
}
