package com.cyroza.bus.share.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so a pending message does not keep a closed
 * page alive.
 */
public abstract class WeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WeakReferenceHandler(T owner) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        handleMessageWhenServive(msg, reference.get());
    }

    /** @param owner null once the owner has been collected */
    public abstract void handleMessageWhenServive(Message msg, T owner);
}
