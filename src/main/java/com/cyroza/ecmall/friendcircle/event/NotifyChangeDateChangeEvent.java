package com.cyroza.ecmall.friendcircle.event;

/**
 * The kept dynamics changed: the circle's lists load them again.
 */
public class NotifyChangeDateChangeEvent {
}
