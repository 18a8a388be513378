/*
 * Creates and looks up lifecycle components by type name for an activity. findComponent first
 * reads a cache of weak references that the subclass supplies. On a miss, or when the cached entry
 * is not an IMBaseLifecycleTask, it builds a fresh instance through createComponent. That method
 * maps "res" to the resource component and loads any other type as a class by reflection.
 * Subclasses supply the cache, its key and the mapping from type to class name.
 */
package com.cyroza.imintegration;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class ComponentManager implements ComponentRegistry {

    private String cacheKey;

    public ComponentManager() {
        // getCacheKey runs from this constructor, before the subclass's own field initializers
        // have run, so an implementation must not depend on them.
        cacheKey = getCacheKey();
    }

    protected abstract HashMap<String, WeakReference<TaggedComponent>> getCache();

    protected abstract String getCacheKey();

    protected abstract String resolveClassName(String type);

    public TaggedComponent createComponent(String type) {
        switch (type) {
            case "res":
                return getResourceComponent();
            default:
                String classname = resolveClassName(type);
                try {
                    // This needs a public no-argument constructor. Any reflection failure is
                    // printed and yields null, and so does an object that is not a
                    // TaggedComponent.
                    Object obj = Class.forName(classname).newInstance();
                    if (obj instanceof TaggedComponent) {
                        return (TaggedComponent) obj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return null;
    }

    @Override
    public void unregister(TaggedComponent handler) {
        // Removal is by the component's tag, so only a cache entry whose key equals that tag is
        // freed.
        getCache().remove(handler.getTag());
    }

    @Override
    public <T> T getComponent(Class<T> reqClazz, FragmentActivity activity) {
        // The lookup key is the simple class name, so requesting Foo.class searches the cache and
        // class resolution under "Foo"; the cast to T is unchecked.
        IMBaseLifecycleTask t = findComponent(reqClazz.getSimpleName(), activity);
        if (t != null) {
            return (T) t;
        }
        return null;
    }

    /**
     * 外部调用获取持有者方法
     */
    public IMBaseLifecycleTask findComponent(String type, FragmentActivity activity) {
        TaggedComponent ret = getCachedComponent(type);
        if (ret instanceof IMBaseLifecycleTask) {
            return (IMBaseLifecycleTask) ret;
        }
        return loadComponent(type, activity);
    }

    /**
     * 获取缓存中 type 键对应的持有者
     */
    public TaggedComponent getCachedComponent(String type) {
        TaggedComponent ret = null;
        if (getCache().containsKey(type)) {
            ret = getCache().get(type).get();
        }
        return ret;
    }

    public IMBaseLifecycleTask loadComponent(String type, FragmentActivity activity) {
        // The cast requires the created object to be an IMBaseLifecycleTask, or it throws
        // ClassCastException. The new instance is not put into the cache here.
        IMBaseLifecycleTask ret = (IMBaseLifecycleTask) createComponent(type);
        if (ret != null) {
            ret.setActivity(activity, this);
        }
        return ret;
    }

}
