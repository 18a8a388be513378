/*
 * A Handler that holds its target only weakly. Each message goes to onMessage with the target
 * while the target is still alive. Once the target has been collected, the message goes to
 * onMessageReleased instead, which does nothing unless it is overridden.
 */
package cn.cyroza.staff.buss.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private WeakReference<T> referent;

    public WeakHandler(T activity) {
        referent = new WeakReference<>(activity);
    }

    /**
     * Declared final so that subclasses cannot skip the liveness check.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (referent.get() == null) {
            onMessageReleased(msg);
        } else {
            onMessage(msg, referent.get());
        }
    }

    public void onMessageReleased(Message msg) {

    }

    public abstract void onMessage(Message msg, T referent);

}
