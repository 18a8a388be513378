/*
 * Carries the list position to scroll to, set at construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class ScrollEvent {
    //滑动指定的位置
    public ScrollEvent(int position) {
        this.position = position;
    }

    public int position;
}
