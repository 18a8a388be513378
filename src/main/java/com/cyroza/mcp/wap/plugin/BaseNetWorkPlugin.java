package com.cyroza.mcp.wap.plugin;

import org.apache.cordova.CordovaPlugin;

/**
 * Base of the pages' Network plugins: the actions that a plugin does not take itself come here,
 * and are answered as the Cordova plugin base answers them.
 */
public class BaseNetWorkPlugin extends CordovaPlugin {
}
