/*
 * Handler that holds its host only through a weak reference, so queued messages do not keep the
 * host alive. Each message goes to handleMessageWhenServive with the host while it is still
 * reachable. After the host has been collected, messages go to handleMessageWhenNotServive, which
 * does nothing unless overridden.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHostHandler<T> extends Handler {
    private WeakReference<T> hostWeakReference;

    public WeakHostHandler(T host) {
        hostWeakReference = new WeakReference<T>(host);
    }

    @Override
    public final void handleMessage(Message msg) {
        T host = hostWeakReference.get();
        if (host == null) {
            handleMessageWhenNotServive(msg);
        } else {
            handleMessageWhenServive(msg, host);
        }
    }

    public abstract void handleMessageWhenServive(Message msg, T host);

    public void handleMessageWhenNotServive(Message msg) {

    }

}
