package com.cyroza.im.chat.chat.event;

import com.mx.brivevel.event.BroadcastEvent;

/**
 * Broadcast event with no payload; its type alone is the signal.
 */
public class EmotionChangeEvent extends BroadcastEvent {

}
