package com.cyroza.im.config.callback;

/**
 * The host app's handler for intents opened from IM messages; the IM module only keeps it.
 */
public interface IntentConverter {
}
