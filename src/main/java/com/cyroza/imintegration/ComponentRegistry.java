/*
 * Contract for fetching components by class, releasing them, and getting the resource mapping
 * component.
 */
package com.cyroza.imintegration;

import androidx.fragment.app.FragmentActivity;

public interface ComponentRegistry {

    ResourceMapComponent getResourceComponent();

    void unregister(TaggedComponent component);

    <T> T getComponent(Class<T> reqClazz, FragmentActivity context);

}
