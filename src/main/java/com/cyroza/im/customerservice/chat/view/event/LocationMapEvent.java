/*
 * Carries only a latitude and a longitude, both held as strings.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class LocationMapEvent {
    public String lat;
    public String lng;
}
