package com.mx.telrozo.common.event;

/**
 * The base of the events that screens and view models broadcast to each other over the app's
 * event bus.
 */
public class GBroadcastEvent {
}
