/*
 * Empty marker event with no data; its type alone is the signal.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class ProductEvent {
}
