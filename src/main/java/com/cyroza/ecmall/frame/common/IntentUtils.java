package com.cyroza.ecmall.frame.common;

import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/** Helpers for the extras of an Intent. */
public class IntentUtils {

    /**
     * Puts each entry of the map as an extra under its key: strings, numbers and booleans as
     * themselves, other serializable values as Serializable; null maps and values are skipped.
     */
    public static void putExtras(Intent intent, Map<String, Object> extras) {
        if (extras == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                intent.putExtra(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(entry.getKey(), (Long) value);
            } else if (value instanceof Double) {
                intent.putExtra(entry.getKey(), (Double) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(entry.getKey(), (Serializable) value);
            }
        }
    }
}
