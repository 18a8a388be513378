package cn.cyroza.staff.flutter.plugin_facade;

import com.cyroza.mcp.flutter.plugin.PluginRegister;

import io.flutter.plugin.common.PluginRegistry;

public	class FlutterPluginRegistrar {
	private static String pluginName = "GmPlugin";

	/**
	 * Every call forwards the registrar to the one shared PluginRegister instance.
	 */
	public static void register(PluginRegistry.Registrar registrar) {
		PluginRegister.getInstance().registerWith(registrar);
	}
}
