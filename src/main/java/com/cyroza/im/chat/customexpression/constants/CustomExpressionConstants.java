/*
 * Exposes ServerUrls.imGroupAltUrl as the config key for custom expressions.
 */
package com.cyroza.im.chat.customexpression.constants;

import com.cyroza.im.manager.ServerUrls;

public class CustomExpressionConstants {
    public static final String CONFIG_KEY = ServerUrls.imGroupAltUrl;
}
