/*
 * Payload-free broadcast event; its type is the whole message.
 */
package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class OnBackPressedEvent extends GBroadcastEvent {
}
