/*
 * Forwards component lookups to an optional ComponentRegistry. If no registry has been set,
 * getComponent returns null instead of throwing.
 */
package com.cyroza.imintegration;

import androidx.fragment.app.FragmentActivity;

public abstract class ComponentHolder {

    private ComponentRegistry provider;

    public void setProvider(ComponentRegistry provider) {
        this.provider = provider;
    }

    public ComponentRegistry getProvider() {
        return provider;
    }

    public <T> T getComponent(Class<T> reqClazz, FragmentActivity activity) {
        if (getProvider() == null) {
            return null;
        }
        return getProvider().getComponent(reqClazz, activity);
    }
}
