// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): the plugins of one web view by service name.
// Each plugin is created from its class name on first use (or at start with onload) and receives
// the calls that the page makes through the bridge, and the host's lifecycle and messages.
package org.apache.cordova;

import android.content.res.Configuration;

import org.json.JSONException;

import java.util.Collection;
import java.util.LinkedHashMap;

public class PluginManager {
    private static final String TAG = "PluginManager";

    private final LinkedHashMap<String, PluginEntry> entryMap = new LinkedHashMap<>();
    private final LinkedHashMap<String, CordovaPlugin> pluginMap = new LinkedHashMap<>();
    private final CordovaInterface ctx;
    private final CordovaWebView app;

    public PluginManager(CordovaWebView cordovaWebView, CordovaInterface cordova, Collection<PluginEntry> pluginEntries) {
        this.ctx = cordova;
        this.app = cordovaWebView;
        if (pluginEntries != null) {
            for (PluginEntry entry : pluginEntries) {
                entryMap.put(entry.service, entry);
            }
        }
    }

    /** Drops the plugins of the previous page and creates the onload ones anew. */
    public void init() {
        onPause(false);
        onDestroy();
        pluginMap.clear();
        for (PluginEntry entry : entryMap.values()) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = pluginMap.get(service);
        if (plugin == null) {
            PluginEntry entry = entryMap.get(service);
            if (entry == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
            } catch (Exception e) {
                LOG.e(TAG, "Plugin " + service + " could not be created: " + e);
                return null;
            }
            plugin.privateInitialize(service, ctx, app, app.getPreferences());
            pluginMap.put(service, plugin);
        }
        return plugin;
    }

    /** One call of the page: answers it with an error when no plugin takes it. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            LOG.d(TAG, "exec() call to unknown plugin: " + service);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            LOG.e(TAG, "Uncaught exception from plugin " + service + ": " + e);
            callbackContext.error(e.getMessage());
        }
    }

    /** Gives the message to each plugin, then to the host; the first non-null answer wins. */
    public Object postMessage(String id, Object data) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            Object obj = plugin.onMessage(id, data);
            if (obj != null) {
                return obj;
            }
        }
        return ctx.onMessage(id, data);
    }

    public void onPause(boolean multitasking) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onResume(boolean multitasking) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onResume(multitasking);
        }
    }

    public void onStart() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onStop();
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onDestroy();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onConfigurationChanged(newConfig);
        }
    }
}
