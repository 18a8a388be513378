package com.cyroza.mobile.frame.util;

/**
 * The network helpers (see com.cyroza.mobile.frame.gutils.NetworkUtils) under this package.
 */
public class NetworkUtils extends com.cyroza.mobile.frame.gutils.NetworkUtils {
}
