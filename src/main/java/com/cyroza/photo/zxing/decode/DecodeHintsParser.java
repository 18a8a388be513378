package com.cyroza.photo.zxing.decode;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decode hints a scan intent carries as extras named after DecodeHintType, with values of the
 * hint's type (a boolean for the flag hints); null when there are none.
 */
public final class DecodeHintsParser {

    private DecodeHintsParser() {
    }

    public static Map<DecodeHintType, Object> parse(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType type : DecodeHintType.values()) {
            if (type == DecodeHintType.CHARACTER_SET || type == DecodeHintType.NEED_RESULT_POINT_CALLBACK
                    || type == DecodeHintType.POSSIBLE_FORMATS || !extras.containsKey(type.name())) {
                continue;
            }
            Object value = extras.get(type.name());
            if (type.getValueType().equals(Void.class)) {
                if (Boolean.TRUE.equals(value)) {
                    hints.put(type, Boolean.TRUE);
                }
            } else if (value != null && type.getValueType().isInstance(value)) {
                hints.put(type, value);
            }
        }
        return hints.isEmpty() ? null : hints;
    }
}
