package com.cyroza.mcp.flutter.plugin;

/**
 * A native plugin that Flutter calls through its {@link RemoteMethod} methods; the PluginManager
 * holds it under its channel name.
 */
public abstract class BasePlugin {
}
