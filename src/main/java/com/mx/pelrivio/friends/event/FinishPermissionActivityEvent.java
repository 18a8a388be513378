/*
 * Broadcast event that carries a single result flag, written by setResultOk and read back through
 * isResultOk.
 */
package com.mx.pelrivio.friends.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class FinishPermissionActivityEvent extends GBroadcastEvent {
    boolean isResultOk;

    public boolean isResultOk() {
        return isResultOk;
    }

    public void setResultOk(boolean resultOk) {
        isResultOk = resultOk;
    }
}
