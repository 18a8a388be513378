/*
 * Carries one target URL, given at construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class JumpEvent {

    public JumpEvent(String url) {
        this.url = url;
    }

    public String url;

}
