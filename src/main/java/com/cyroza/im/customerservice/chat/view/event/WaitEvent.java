/*
 * Carries a wait type, 0 by default, and its accompanying text.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class WaitEvent {
    public int waittype = 0;
    public String content;
}
