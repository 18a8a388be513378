/*
 * Request that saves a shop's msgSwitch value together with the chosen reasonId; osName is fixed
 * to android.
 */
package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceMesSwitchSaveRequest {
    public String traceId;
    public String shopId;
    public String osName = "android";
    public int msgSwitch;

    public String reasonId;
}
