/*
 * Process-wide singleton holding two copy-on-write lists of screen areas to blank out of captured
 * frames: weakly referenced views and fixed rectangles. Callers change the returned lists
 * directly, and ScreenRecordTimer reads both lists whenever it builds a frame.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IgnoredViewRegistry {
    private static volatile IgnoredViewRegistry instance;
    /**
     * Weak references, so registering a view does not keep it alive; once the view is collected,
     * get() on its entry returns null.
     */
    private List<WeakReference<View>> views = new CopyOnWriteArrayList<WeakReference<View>>();
    private List<Rect> ignoredRects = new CopyOnWriteArrayList<>();
    public List<WeakReference<View>> getViews() {
        return views;
    }

    public List<Rect> getIgnoredRects(){
        return ignoredRects;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static IgnoredViewRegistry getInstance() {
        if (instance == null) {
            synchronized (IgnoredViewRegistry.class) {
                if (instance == null) {
                    instance = new IgnoredViewRegistry();
                }
            }
        }
        return instance;
    }




}
