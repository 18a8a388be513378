/*
 * Declares remote get and put calls, each of which ignores its parameter map and answers with
 * null, so nothing is stored or read.
 */
package cn.cyroza.staff.flutter.plugin;

import com.cyroza.mcp.flutter.plugin.BasePlugin;
import com.cyroza.mcp.flutter.plugin.PluginResult;
import com.cyroza.mcp.flutter.plugin.RemoteMethod;

import java.util.Map;

public class PropertiesPlugin extends BasePlugin {
    @RemoteMethod
    public void get(Map<String, Object> params, PluginResult result) {
        result.success(null);
    }

    @RemoteMethod
    public void put(Map<String, Object> params, PluginResult result) {
        result.success(null);
    }
}
