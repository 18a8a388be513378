/*
 * Plain fields with defaults false and 0 until the sender assigns them.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

/**
 * 点击商品卡片时发送的事件
 */
public class GoodsClickSeekEvent {
    public boolean isFromVerticalShoppingBag;//是否来自于直播回看竖屏下面的购物袋
    public int startTime;
    public int duration;

}
