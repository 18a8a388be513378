/*
 * Abstract base for badger implementations: it holds the application context taken from the given
 * context and defines the exception type for badge failures.
 */
package com.cyroza.ecmall.core.util.badger;

import android.content.Context;

public abstract class ShortcutBadger {
    public Context context;

    public ShortcutBadger(Context context) {
        this.context = context.getApplicationContext();
    }

    public class ShortcutBadgeException extends Exception {
        public ShortcutBadgeException(String message) {
            super(message);
        }
    }
}
