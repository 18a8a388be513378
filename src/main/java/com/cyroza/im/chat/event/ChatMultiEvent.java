package com.cyroza.im.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

/**
 * Multi-select toggle event. The flag is 0 until setActionFlag is called, and 0 is neither
 * START_MULTI nor END_MULTI.
 */
public class ChatMultiEvent extends GBroadcastEvent {
    public static final int START_MULTI = 1;
    public static final int END_MULTI = -1;
    private int mActionFlag;//是开启多选还是关闭多选，就是说只收起就是=-1，展开就是=1
    private String mClassName;

    /**
     * Class name of the screen that sends the event.
     */
    public void setClassName(String currentName) {
        this.mClassName = currentName;
    }

    public String getClassName() {
        return this.mClassName;
    }

    public int getActionFlag() {
        return mActionFlag;
    }

    public void setActionFlag(int actionFlag) {
        this.mActionFlag = actionFlag;
    }
}
