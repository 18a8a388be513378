/*
 * Broadcast event carrying a single file path in a public field the sender fills.
 */
package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class LocalFileSelectedChangeEvent extends GBroadcastEvent {

    public String filePath;

}
