/*
 * Keeps a single lazily created BangKeManager, using double-checked locking on the volatile
 * instance field. The private constructor passes a new BangKeServiceFactory to setProvider only if
 * AccountManager reports enabled at that first getInstance call. The check is never repeated
 * afterwards.
 */
package com.cyroza.im.bangke.core;

import com.cyroza.account.AccountManager;
import com.cyroza.im.bangke.BangKeServiceFactory;
import com.cyroza.imintegration.ComponentHolder;

public class BangKeManager extends ComponentHolder {

    private BangKeManager() {
        init();
    }

    private void init() {
        if (AccountManager.getInstance().isEnabled()) {
            setProvider(new BangKeServiceFactory());
        }
    }


    private static volatile BangKeManager instance;

    public static BangKeManager getInstance() {
        if (instance == null) {
            synchronized (BangKeManager.class) {
                if (instance == null) {
                    instance = new BangKeManager();
                }
            }
        }
        return instance;
    }
}
