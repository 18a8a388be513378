package com.cyroza.ecmall.business.store.manager;

import com.cyroza.ecmall.business.store.common.StoreMarker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners that want to hear when the user switches to another store.
 */
public class StoreIdManager {
    private static final StoreIdManager INSTANCE = new StoreIdManager();

    private final List<StoreMarker> listeners = new CopyOnWriteArrayList<>();

    public static StoreIdManager getInstance() {
        return INSTANCE;
    }

    public void addStoreIdChangeListener(StoreMarker listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
