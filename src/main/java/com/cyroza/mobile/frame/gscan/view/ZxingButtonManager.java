/*
 * Keeps a process-wide registry of extra views and their click listeners. addViewAndEvent appends
 * a view to a list and maps the view's hash code to its listener, and the getters hand out those
 * collections or single listeners. getButtonManager lazily creates one shared instance. Additions
 * and clearing lock on a single object, while the getters read without locking.
 */
package com.cyroza.mobile.frame.gscan.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class ZxingButtonManager
{
    /**
     * Declared volatile so that the double-checked creation in getButtonManager publishes a fully
     * built instance.
     */
    private static volatile ZxingButtonManager MANAGER;
    private ArrayList<View> mButtonViews;
    // key 为 view的hashcode ，value 为点击事件 View.OnClickListener
    private HashMap<Integer, View.OnClickListener> mButtonEvents;

    @SuppressWarnings("unused")
    private static final String TAG = ZxingButtonManager.class.getName();
    private static final String LOCK = "lock";

    public ZxingButtonManager()
    {
        mButtonViews = new ArrayList<View>();
        mButtonEvents = new HashMap<Integer, View.OnClickListener>();
    }

    public static final ZxingButtonManager getButtonManager()
    {
        if (MANAGER == null)
        {
            synchronized (ZxingButtonManager.class)
            {
                // Checked again inside the lock, so two threads racing past the first check create
                // only one instance.
                if (MANAGER == null)
                {
                    MANAGER = new ZxingButtonManager();
                }
            }
        }
        return MANAGER;
    }

    /**
     * 添加view并添加事件
     *
     * @param buttonView
     * @param event
     */
    public void addViewAndEvent(View buttonView, View.OnClickListener event)
    {
        synchronized (LOCK)
        {
            // A null view or listener is ignored. Adding the same view twice puts it in the list
            // twice, while the map keeps only the latest listener.
            if (buttonView == null || event == null)
            {
                return;
            }
            mButtonViews.add(buttonView);
            // Views with equal hash codes share one map entry, so the later listener replaces the
            // earlier one.
            int hashcode = buttonView.hashCode();
            mButtonEvents.put(hashcode, event);
        }

    }

    /**
     * 获取view集合
     *
     * @return
     */
    public ArrayList<View> getButtonViews()
    {
        return mButtonViews;
    }

    public HashMap<Integer, View.OnClickListener> getButtonEvents()
    {
        return mButtonEvents;
    }

    /**
     * 获取事件
     *
     * @param index
     * @return
     */
    public View.OnClickListener getButtonEvent(int index)
    {
        // The argument is used as a map key, so it must be a hash code as stored by
        // addViewAndEvent, not a list position; unknown keys return null.
        return mButtonEvents.get(index);
    }

    /**
     * 获取事件
     *
     * @param view
     * @return
     */
    public View.OnClickListener getButtonEvent(View view)
    {
        if (view == null)
        {
            return null;
        }
        int hashcode = view.hashCode();
        return mButtonEvents.get(hashcode);
    }

    public void clearViewAndEvent()
    {
        synchronized (LOCK)
        {
            mButtonViews.clear();
            mButtonEvents.clear();
        }

    }
}
