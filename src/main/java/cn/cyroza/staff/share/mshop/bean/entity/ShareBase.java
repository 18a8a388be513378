/*
 * Holds a share channel and a rebate flag as protected fields that subclasses read directly. Its
 * constructors set neither, the channel only, or both, and unset values stay 0 and false. The
 * flag's accessors are named hasRebate and setRebate.
 */
package cn.cyroza.staff.share.mshop.bean.entity;

import java.io.Serializable;

/**
 * 分享必备信息
 */

public class ShareBase implements Serializable {
    /**
     * 分享渠道
     */
    protected int channel;
    /**
     * 分享是否返利
     */
    protected boolean hasRebate;


    public ShareBase() {
    }

    public ShareBase(int channel) {
        this.channel = channel;
    }


    public ShareBase(int channel, boolean hasRebate) {
        this.channel = channel;
        this.hasRebate = hasRebate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }


    /**
     * 是否有返利
     */
    public boolean hasRebate() {
        return hasRebate;
    }

    public void setRebate(boolean hasRebate) {
        this.hasRebate = hasRebate;
    }

}
