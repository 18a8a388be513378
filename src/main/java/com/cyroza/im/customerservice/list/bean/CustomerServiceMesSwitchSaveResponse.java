/*
 * Response to a switch save, with status, msg, a string data field and an untyped extraMap.
 */
package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceMesSwitchSaveResponse {

    public String status;

    public Object extraMap;
    public String data;
    public String msg;
}
