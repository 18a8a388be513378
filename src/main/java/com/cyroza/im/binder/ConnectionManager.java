package com.cyroza.im.binder;

import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.net.ImConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds what the IM connection side shares: the binder that IMService hosts (to hand results to
 * the app's callbacks), the connection and the threads its queues run on.
 */
public class ConnectionManager {

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile BaseIMBinder binder;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /** Set by IMService when it creates its binder. */
    public void register(BaseIMBinder binder) {
        this.binder = binder;
    }

    /** The service is going away: its binder closes the connection and is dropped. */
    public void release() {
        BaseIMBinder current = binder;
        binder = null;
        if (current != null) {
            current.release();
        }
    }

    public BaseIMBinder getBinder() {
        return binder;
    }

    public boolean isBinderNull() {
        return binder == null;
    }

    public ImConnection getConnection() {
        return ImConnection.getInstance();
    }

    /** The app side's proxy to the service. */
    public IMServiceProxy getServiceProxy() {
        return IMServiceProxy.getInstance();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
