package com.cyroza.im.message;

import com.cyroza.im.model.entity.XMessage;

/**
 * Told of each command (CMD) message that the IM receives.
 */
public interface CmdMessageListener {
    void onCMDMessage(XMessage message);
}
