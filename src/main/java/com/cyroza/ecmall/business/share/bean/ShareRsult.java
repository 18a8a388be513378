/*
 * Serializable pair of a share channel name and an integer result code, filled through plain
 * setters.
 */
package com.cyroza.ecmall.business.share.bean;

import java.io.Serializable;

public class ShareRsult implements Serializable {
    private String channelName;//渠道名字
    /**
     * Stays 0 until setResult is called.
     */
    private int result;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
