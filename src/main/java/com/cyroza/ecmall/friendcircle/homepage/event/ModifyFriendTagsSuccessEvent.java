package com.cyroza.ecmall.friendcircle.homepage.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

/**
 * The friend's tags were saved; the tag page closes on it.
 */
public class ModifyFriendTagsSuccessEvent extends GBroadcastEvent {
    private boolean resultOk;

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }
}
