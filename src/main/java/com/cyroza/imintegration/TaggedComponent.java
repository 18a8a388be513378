/*
 * Holds the string tag under which ComponentManager caches and unregisters a component.
 */
package com.cyroza.imintegration;

public abstract class TaggedComponent {

    /**
     * 缓存所使用的KEY
     */
    public String tag;

    public void setTag(String key) {
        tag = key;
    }

    public String getTag() {
        return tag;
    }
}
