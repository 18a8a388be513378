/*
 * Carries one list position, which is 0 when not set.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class OrderEvent {
    public int position = 0;
}
