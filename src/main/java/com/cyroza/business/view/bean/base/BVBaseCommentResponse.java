/*
 * Serializable response base whose status, success and session flags are all kept as strings.
 */
package com.cyroza.business.view.bean.base;

import java.io.Serializable;

public class BVBaseCommentResponse implements Serializable {
    public String code;
    public String msg;
    public String isSuccess;
    public String status;
    public String serverTime;
    public String isSessionExpired;
    public String isActivated;
}
