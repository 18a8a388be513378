package com.cyroza.im.config.bean;

import java.util.HashMap;

/**
 * Extra key/value settings of the logged-in user (e.g. "app_scn"), read by name.
 */
public class ExtUserInfo extends HashMap<String, String> {
}
