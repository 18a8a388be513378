/*
 * Event with one flag saying whether the shopping bag opens.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class OpenShoppingBagEvent {
    public boolean isOpen;

    public OpenShoppingBagEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
