/*
 * Holds a static SharedPreferences reference and a static string list. No methods are declared.
 */
package com.cyroza.im.chat.utils;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ChatPreferenceCache {

    private static  SharedPreferences prefs;
    private static List<String> cachedItems = new ArrayList<>();

}
