/*
 * Broadcast event with no payload; its type alone is the signal.
 */
package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class EmotionChangeEvent extends GBroadcastEvent {

}
