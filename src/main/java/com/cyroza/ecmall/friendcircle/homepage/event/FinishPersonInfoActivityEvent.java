package com.cyroza.ecmall.friendcircle.homepage.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

/**
 * Tells the user settings page to close: the friend it shows was deleted.
 */
public class FinishPersonInfoActivityEvent extends GBroadcastEvent {
    boolean isResultOk;

    public boolean isResultOk() {
        return isResultOk;
    }

    public void setResultOk(boolean resultOk) {
        isResultOk = resultOk;
    }
}
