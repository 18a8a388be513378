/*
 * Status envelope for red packet responses, the same string fields as BVGiftBaseResponse;
 * subclasses add a typed data field.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class BVRedPacketBaseResponse implements Serializable {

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
