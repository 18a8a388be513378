package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.XMessage;

import java.util.List;

/**
 * Offline messages, sorted oldest first.
 */
public interface IMOfflineMsgListener {
    void onOfflineMsgLoadSuccess(List<XMessage> messages, int code);
}
