/*
 * Broadcast event carrying one file path in a public field the sender fills after construction.
 */
package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class LoadFileDataEvent extends GBroadcastEvent {

    public String filePath;

}
