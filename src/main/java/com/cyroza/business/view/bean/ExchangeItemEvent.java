/*
 * Event carrying one int type code, set at construction.
 */
package com.cyroza.business.view.bean;

public class ExchangeItemEvent {
    public int type;

    public ExchangeItemEvent(int type) {
        this.type = type;
    }
}
