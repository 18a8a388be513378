package com.cyroza.mcp.flutter.service;

import android.content.Context;

import com.cyroza.mcp.flutter.plugin.PluginManager;

import java.util.Map;

/**
 * What the host app does for the Flutter pages: its plugins, its native pages and its path table.
 */
public interface IDelegetFlutterPage {

    /** Called once the Flutter engine has started. */
    void onEngineCreated();

    /** Registers the app's plugins, each under the channel name Flutter calls it by. */
    void registerPlugins(PluginManager pm);

    /** Opens the native page that a Flutter page asks for. */
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode);

    /** Fills the table of web paths that Flutter pages serve. */
    void registerFlutterPath();
}
