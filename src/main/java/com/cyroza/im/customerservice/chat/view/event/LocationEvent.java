/*
 * Carries latitude and longitude as strings, plus message text and entry metadata.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class LocationEvent {
    public String lat;
    public String lng;
    public String message;
    public int dataType;
    public String entryType;
    public String orgi;
    public String osName;
}
