package com.cyroza.mcp.flutter.plugin;

/**
 * A native plugin that Flutter calls through its {@link RemoteMethod} methods; the PluginManager
 * holds it under its channel name.
 */
public abstract class BasePlugin {

    /** A result that the host screen got, for a plugin that asked for one. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }
}
