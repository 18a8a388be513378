/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class LiveBlackListEvent {
}
