// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): the <preference> values of config.xml, which the
// extras of the host's intent override.
package org.apache.cordova;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;

public class CordovaPreferences {
    private final HashMap<String, String> prefs = new HashMap<>();
    private Bundle preferencesBundleExtras;

    public void setPreferencesBundle(Bundle extras) {
        preferencesBundleExtras = extras;
    }

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public boolean contains(String name) {
        return getString(name, null) != null;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = getString(name, null);
        return value == null ? defaultValue : "true".equalsIgnoreCase(value);
    }

    public int getInteger(String name, int defaultValue) {
        String value = getString(name, null);
        if (value == null) {
            return defaultValue;
        }
        // Colours come as 0xAARRGGBB or #AARRGGBB; Long.decode reads both and other plain numbers.
        return (int) (long) Long.decode(value.trim());
    }

    public String getString(String name, String defaultValue) {
        String key = name.toLowerCase(Locale.ENGLISH);
        if (preferencesBundleExtras != null) {
            Object extra = preferencesBundleExtras.get(key);
            if (extra != null) {
                return extra.toString();
            }
        }
        String value = prefs.get(key);
        return value != null ? value : defaultValue;
    }
}
