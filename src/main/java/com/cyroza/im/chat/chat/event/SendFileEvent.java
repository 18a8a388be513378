/*
 * Broadcast event carrying a list of file paths that the sender assigns after construction.
 */
package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

import java.util.List;

public class SendFileEvent extends GBroadcastEvent {

    public List<String> filePaths;
}
