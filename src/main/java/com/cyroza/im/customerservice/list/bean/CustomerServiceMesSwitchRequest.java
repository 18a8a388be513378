/*
 * Request for a shop's message-switch state. osName is fixed to android, and the caller sets
 * traceId.
 */
package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceMesSwitchRequest {
    public String traceId;
    public String shopId;//店铺id
    public String osName = "android";//平台
}
