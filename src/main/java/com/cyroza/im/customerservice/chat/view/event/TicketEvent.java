/*
 * Carries a single id, which is null until assigned.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class TicketEvent {
    public String id;
}
