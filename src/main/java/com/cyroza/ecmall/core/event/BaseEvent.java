package com.cyroza.ecmall.core.event;

/**
 * The base of the mall modules' events, posted through EventUtils.
 */
public class BaseEvent {
}
