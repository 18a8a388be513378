package cn.cyroza.staff.flutter.plugin;

import com.cyroza.mcp.flutter.plugin.BasePlugin;

/**
 * The native side of the Flutter channel "com.cyroza.mcp.plugin/GLocationPlugin"; FlutterPageDelegate
 * registers it. No method of it is named in the app's own code.
 */
public class AmapLocationPlugin extends BasePlugin {
}
