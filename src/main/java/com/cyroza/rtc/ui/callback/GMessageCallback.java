/*
 * Declares the callback that receives a refreshed list of RTC messages.
 */
package com.cyroza.rtc.ui.callback;

import com.cyroza.rtc.model.RTCMessage;

import java.util.List;

public interface GMessageCallback {
    void refreshMsg(List<RTCMessage> rtcMessage);
}
