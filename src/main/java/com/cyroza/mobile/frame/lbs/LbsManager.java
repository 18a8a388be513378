/*
 * Exposes one shared location service and forwards each LocationService call to an inner
 * implementation chosen when that instance is built. Callers set a listener, initialize with a
 * context, start and stop updates, then destroy; all client state lives in the delegate.
 */
package com.cyroza.mobile.frame.lbs;

import android.content.Context;

import com.cyroza.mobile.frame.lbs.amap.AMapLocator;

public class LbsManager implements LocationService {
    private static final String TAG = "com.cyroza.mobile.frame.lbs.a";
    /**
     * Always an AMapLocator here, since the constructor's switch sends every type to the same
     * branch.
     */
    private LocationService delegate;

    private LbsManager(int type) {
        // every type currently uses the AMap implementation
        switch (type) {
            case -100:
            default: {
                delegate = new AMapLocator();
            }
        }
    }

    private static volatile LbsManager instance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock stop
     * two threads from building separate instances.
     */
    public static LbsManager getInstance() {
        if (instance == null) {
            synchronized (LbsManager.class) {
                if (instance == null) {
                    instance = new LbsManager(-100);
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize(Context context) {
        if (delegate != null) {
            delegate.initialize(context);
        }
    }

    @Override
    public void startLocation() {
        if (delegate != null) {
            delegate.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (delegate != null) {
            delegate.stopLocation();
        }
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public void setLocationListener(LocationListener2 listener) {
        if (delegate != null) {
            delegate.setLocationListener(listener);
        }
    }
}
