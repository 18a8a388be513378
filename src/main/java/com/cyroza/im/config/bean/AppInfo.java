package com.cyroza.im.config.bean;

/**
 * Information about the host app handed to the IM module; the module only keeps it.
 */
public class AppInfo {
}
