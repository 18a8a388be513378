package com.cyroza.imintegration;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A component that lives as long as the activity it was loaded for: ComponentManager binds it
 * with setActivity, and it unregisters itself from that manager when the activity is destroyed.
 */
public abstract class IMBaseLifecycleTask extends TaggedComponent implements LifecycleObserver {

    protected FragmentActivity activity;
    private ComponentRegistry registry;

    public void setActivity(FragmentActivity activity, ComponentRegistry registry) {
        this.activity = activity;
        this.registry = registry;
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroyed() {
        if (registry != null) {
            registry.unregister(this);
        }
        activity = null;
    }
}
