package com.cyroza.im.model.listener;

import com.cyroza.im.data.RemoteData;

/**
 * Data that comes back from the IM service.
 */
public interface RemoteMessageListener {
    void onMessage(RemoteData data);
}
