package com.cyroza.ecmall.core.event;

/**
 * 购物车变化
 */
public class EventShopCart extends BaseEvent {
}
