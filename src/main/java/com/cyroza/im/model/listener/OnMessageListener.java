package com.cyroza.im.model.listener;

/**
 * A message of one of the types the listener registered for.
 */
public interface OnMessageListener {
    void onMessage(int type, Object message);
}
