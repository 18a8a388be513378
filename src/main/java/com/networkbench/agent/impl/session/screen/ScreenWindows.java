/*
 * Collects the app's visible top-level windows by reading hidden fields of the window manager
 * service through reflection, pairing each root's view with its layout params as a ViewLayoutInfo.
 * Separately computes a view's visible rectangle in screen coordinates. The context comes from
 * AgentContextHolder.
 */
package com.networkbench.agent.impl.session.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.networkbench.agent.impl.floatbtnmanager.ViewLayoutInfo;
import com.networkbench.agent.impl.util.AgentContextHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ScreenWindows {
    private static final int[] screenLocation = new int[2];

    private ScreenWindows() {
    }

    @SuppressLint("NewApi")
    public static List<ViewLayoutInfo> getVisibleWindows() {
        List<ViewLayoutInfo> allviews = new ArrayList();
        //通过反射，获取当前app所有窗口的view
        Object windowManager = AgentContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);

        //获取全局的WindowManagerGlobal数据
        Object windowManagerGlobal = null;
        // From API 17 the window lists sit in a global object reached through mGlobal; on earlier
        // versions they are reached through mWindowManager.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManagerGlobal = readPrivateField("mGlobal", windowManager);
        } else {
            windowManagerGlobal = readPrivateField("mWindowManager", windowManager);
        }

        Object mViews = readPrivateField("mRoots", windowManagerGlobal);
        Object mParams = readPrivateField("mParams", windowManagerGlobal);

        Object[] views = null;
        WindowManager.LayoutParams[] layoutParams = null;
        // From API 19, mRoots and mParams are Lists; before that they are arrays. The same index
        // refers to the same window in both, so the params array keeps list order.
        if (Build.VERSION.SDK_INT >= 19) {
            views = ((List) mViews).toArray();
            layoutParams = (WindowManager.LayoutParams[]) ((List) mParams).toArray(
                    new WindowManager.LayoutParams[((List) mParams).size()]);
        } else {
            views = (Object[]) mViews;
            layoutParams = (WindowManager.LayoutParams[]) mParams;
        }

        int size = views.length;
        for (int i = 0; i < size; i++) {

            //检查View可见性
            Object view = views[i];
            // Each root entry holds the real view in its mView field; only VISIBLE views are kept,
            // so the result can be shorter than the window count.
            View mView = (View) readPrivateField("mView", view);
            if (mView.getVisibility() == View.VISIBLE) {
                allviews.add(new ViewLayoutInfo(mView, layoutParams[i]));
            }
        }

        return allviews;
    }

    //通过反射读取私有字段，失败时返回null
    private static Object readPrivateField(String fieldName, Object viewObject) {
        try {
            // getDeclaredField finds only fields declared on the object's own class, not inherited
            // ones; any failure prints a stack trace and yields null.
            Field localField = viewObject.getClass().getDeclaredField(fieldName);
            localField.setAccessible(true);
            return localField.get(viewObject);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    /**
     * getGlobalVisibleRect gives the rect relative to the root view's window; adding the root's
     * on-screen position, written into the shared static screenLocation, makes it screen-relative.
     * For example, a left edge of 10 in a window at x 100 becomes 110. A null view yields an empty
     * rect.
     */
    public static Rect getScreenRect(View currentFloatView) {
        Rect floatRect = new Rect();
        if (currentFloatView != null) {
            currentFloatView.getGlobalVisibleRect(floatRect);
            currentFloatView.getRootView().getLocationOnScreen(screenLocation);
            floatRect.offset(screenLocation[0], screenLocation[1]);
        }

        return floatRect;
    }
}
