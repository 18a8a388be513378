/*
 * Runs one background thread with its own Android Looper and lets other threads queue work onto it
 * at once or after a delay. The constructor names and starts the thread. run() creates the Handler
 * and wakes any caller that was waiting. postRunnable and sendMessage block until that Handler
 * exists, so a post made right after construction is not lost.
 */
package com.dalmevan.sessionsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DispatchQueue extends Thread {

    /**
     * Written by run() on the queue thread and read by posting threads, so it stays null until the
     * looper is prepared.
     */
    public Handler handler;
    /**
     * Lock and condition that posting threads wait on until run() has created the handler.
     */
    private final Object handlerSyncObject = new Object();

    public DispatchQueue(final String name) {
        setName(name);
        start();
    }

    private void sendMessage(Message msg, final int delay) {
        if (handler == null) {
            try {
                synchronized (handlerSyncObject) {
                    // Checked again under the lock, so a caller that arrives after notifyAll has
                    // already run does not wait forever.
                    if (handler == null) {
                        handlerSyncObject.wait();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        // Still null only when the wait ended early, for example on an interrupt, and then the
        // message is dropped without being queued.
        if (handler == null) {
            return;
        }

        // A delay of zero or less queues the message for immediate handling; a positive delay is
        // in milliseconds.
        if(delay <= 0){
            handler.sendMessage(msg);
        }
        else
        {
            handler.sendMessageDelayed(msg,delay);
        }
    }

    public void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0);
    }

    public void postRunnable(Runnable runnable, final int delay) {
        if (handler == null) {
            try {
                synchronized (handlerSyncObject) {
                    if (handler == null) {
                        handlerSyncObject.wait();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        if (handler == null) {
            return;
        }

        // Zero or a negative delay runs the runnable as soon as possible in queue order; otherwise
        // it runs after the given number of milliseconds.
        if(delay <= 0)
        {
            handler.post(runnable);
        }
        else
        {
            handler.postDelayed(runnable,delay);
        }
    }

    @Override
    public void run() {
        // The Looper must be prepared before the Handler is created, so the Handler binds to this
        // thread's message queue.
        Looper.prepare();
        handler = new Handler();
        synchronized (handlerSyncObject) {
            // Wakes every thread blocked in postRunnable or sendMessage now that the handler is
            // set.
            handlerSyncObject.notifyAll();
        }
        // Blocks this thread and runs queued work until the looper quits.
        Looper.loop();
    }

}
