package com.cyroza.mcp.flutter.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the native plugins by the channel name that Flutter calls them by.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    private final Map<String, BasePlugin> plugins = new ConcurrentHashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** A result for the screen hosting Flutter pages: each plugin hears it. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A later plugin under the same name replaces the earlier one. */
    public void registerPlugin(String name, BasePlugin plugin) {
        plugins.put(name, plugin);
    }
}
