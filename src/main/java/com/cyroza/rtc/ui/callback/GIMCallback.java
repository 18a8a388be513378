package com.cyroza.rtc.ui.callback;

import com.cyroza.rtc.model.RTCMessage;

/**
 * Sends the call's chat messages through the host's IM.
 */
public interface GIMCallback {
    void sendRtcMessage(RTCMessage rtcMessage);
}
