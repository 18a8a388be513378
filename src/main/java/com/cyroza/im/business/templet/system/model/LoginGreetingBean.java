/*
 * A mutable parameter bean that extends IMBaseParams. It carries scn, trace, user, receiver and
 * client ids plus a system message type, each with a plain getter and setter. The constructor
 * fills non-null defaults, so a bean that is sent without any setter calls still has a value in
 * every field.
 */
package com.cyroza.im.business.templet.system.model;

import com.cyroza.im.business.group.bean.IMBaseParams;

/**
 * 登录通知实体
 */
public class LoginGreetingBean extends IMBaseParams {
    private String scn;
    private long traceId;
    private long imUserId;
    private long receiveId;
    private long clientId;
    private int sysMsgType;

    /**
     * Defaults are an empty scn, zero trace, user and receiver ids, clientId 11 and sysMsgType 1.
     * These hold until a setter replaces them.
     */
    public LoginGreetingBean() {
        scn = "";
        traceId = 0L;
        imUserId = 0L;
        receiveId = 0L;
        clientId = 11L;
        sysMsgType = 1;
    }

    /**
     * Assigns the appId field inherited from IMBaseParams; this class declares no matching getter.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getScn() {
        return scn;
    }

    public void setScn(String scn) {
        this.scn = scn;
    }

    public long getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public long getImUserId() {
        return imUserId;
    }

    public void setImUserId(long imUserId) {
        this.imUserId = imUserId;
    }

    public long getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(long receiveId) {
        this.receiveId = receiveId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public int getSysMsgType() {
        return sysMsgType;
    }

    public void setSysMsgType(int sysMsgType) {
        this.sysMsgType = sysMsgType;
    }

}
