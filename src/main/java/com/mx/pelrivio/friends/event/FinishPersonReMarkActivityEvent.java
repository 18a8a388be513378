/*
 * Broadcast event that carries a result flag and a remark name string. Until their setters are
 * called, the flag is false and the name is null.
 */
package com.mx.pelrivio.friends.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class FinishPersonReMarkActivityEvent extends GBroadcastEvent {
    private boolean isResultOk;
    private String reMarkName;
    public boolean isResultOk() {
        return isResultOk;
    }

    public void setResultOk(boolean resultOk) {
        isResultOk = resultOk;
    }

    public String getReMarkName() {
        return reMarkName;
    }

    public void setReMarkName(String reMarkName) {
        this.reMarkName = reMarkName;
    }
}
