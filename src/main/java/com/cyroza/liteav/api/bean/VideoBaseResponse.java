/*
 * Common fields of a server reply, with every flag and code kept as a raw string.
 */
package com.cyroza.liteav.api.bean;

import java.io.Serializable;

public class VideoBaseResponse implements Serializable {
    public String status;
    public String code;
    public String msg;
    public String isSuccess;
    public String isActivated;//是否激活
    public String isSessionExpired;
    public String serverTime;
}
