/*
 * Binds one annotated method on a receiver to a thread mode and invokes it with an event's Bundle.
 * The receiver is held weakly, so a registered handler does not keep it alive. handle picks the
 * thread from the mode and calls the method reflectively. Equality uses method, mode and receiver
 * identity, so EventManager's sets drop duplicate registrations.
 */
package com.cyroza.mobile.frame.router;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * <p/>
 * Description : 事件处理器
 */
public class EventHandler {
    private final WeakReference<Object> receiverRef;
    private final Method method;
    private final ThreadMode threadMode;


    public EventHandler(Object receiver, Method method, ThreadMode threadMode) {
        this.receiverRef = new WeakReference<>(receiver);
        this.method = method;
        this.threadMode = threadMode;
    }

    public void handle(final Bundle params) {
        // Once the receiver has been garbage-collected, events are ignored silently.
        final Object receiver = receiverRef.get();
        if (receiver == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                invokeMethod(receiver, params);
            }
        };
        switch (threadMode) {
            case Main:
                ThreadPool.getInstance().runOnMainThread(runnable);
                break;
            case Background:
                ThreadPool.getInstance().runOnBackground(runnable);
                break;
            case Async:
                ThreadPool.getInstance().runOnIndividualThread(runnable);
                break;
            default:
                // Any other mode runs the method synchronously on the caller's thread.
                runnable.run();
                break;
        }
    }

    /**
     * 调用注册的方法
     *
     * @return 方法返回值
     */
    private Object invokeMethod(Object receiver, Bundle params) {
        try {
            // 强制允许反射
            method.setAccessible(true);
            // 根据参数数组的长度来判断是否需要传参
            if (method.getParameterTypes().length == 0) {
                return method.invoke(receiver);
            } else {
                return method.invoke(receiver, params);
            }
        } catch (Exception e) {
            // The wrapped exception is thrown on whichever thread ran the runnable, not
            // necessarily on the thread that called handle.
            throw new RuntimeException("Error in invoking method: " + method.getName(), e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EventHandler that = (EventHandler) o;
        // Equality compares the receiver by identity, so two instances of one class registering
        // the same method and mode are kept as separate handlers.
        return !(method != null ? !method.equals(that.method) : that.method != null)
                && threadMode == that.threadMode
                && receiverRef.get() == that.receiverRef.get();
    }

    @Override
    public int hashCode() {
        // The receiver is left out of the hash, which still agrees with equals because equal
        // handlers share method and mode.
        int result = method != null ? method.hashCode() : 0;
        result = 31 * result + (threadMode != null ? threadMode.hashCode() : 0);
        return result;
    }

    public Object getReceiver() {
        return receiverRef.get();
    }

    public Method getMethod() {
        return method;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }
}
