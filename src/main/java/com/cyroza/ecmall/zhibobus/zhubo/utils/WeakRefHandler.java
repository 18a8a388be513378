/*
 * Handler that holds its owner only weakly, so queued messages do not keep it reachable. Each
 * message looks up the owner again and goes to handleMessageWithOwner, or, once the owner is
 * collected, to handleOrphanMessage, which does nothing by default.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用 Handler
 */
public abstract class WeakRefHandler<T> extends Handler {
    private WeakReference<T> ownerRef;

    public WeakRefHandler(T owner) {
        this.ownerRef = new WeakReference<T>(owner);
    }

    public abstract void handleMessageWithOwner(Message msg, T owner);

    public void handleOrphanMessage(Message msg) {
    }

    @Override
    public final void handleMessage(Message msg) {
        T owner = ownerRef.get();
        if (owner == null)
            handleOrphanMessage(msg);
        else
            handleMessageWithOwner(msg, owner);
    }
}
