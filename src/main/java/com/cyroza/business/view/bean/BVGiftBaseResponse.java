/*
 * Common status envelope for gift and coin responses; every code, flag and time field is a string,
 * and subclasses add a typed data field.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class BVGiftBaseResponse implements Serializable {

    public String code;
    public String msg;
    public String status;
    public String isActivated;
    public String failReason;
    public String failCode;
    public String isSessionExpired;
    public String isSuccess;
    public String orderId;
    public String serverTime;

}
