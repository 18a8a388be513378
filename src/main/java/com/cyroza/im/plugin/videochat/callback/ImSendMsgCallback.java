package com.cyroza.im.plugin.videochat.callback;

import com.cyroza.im.plugin.videochat.ImModel;

/**
 * Send back a message to the server.
 */
public interface ImSendMsgCallback {
    /**
     * Send back a message to the server
     * @param msg
     */
    void sendRtcMessage(ImModel.Msg msg);
}
