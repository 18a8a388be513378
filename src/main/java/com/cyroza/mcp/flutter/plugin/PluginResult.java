package com.cyroza.mcp.flutter.plugin;

/**
 * The answer to one call from Flutter; exactly one of its methods is called, once.
 */
public interface PluginResult {
    void success(Object result);

    void error(String errorMessage, Object errorDetails);
}
