/*
 * Static helpers that set a view's height, width or tag, writing sizes into the view's existing
 * layout params.
 */
package com.mx.velrivex.model;

import android.view.View;
import android.view.ViewGroup;

/** Binding adapters of a view's size (pixels) and tag. */
public class DatabindingAdapters {

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params yet is left unchanged; setting the params again makes it
        // lay out anew.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static void setTag(View view, Object tag) {
        view.setTag(tag);
    }
}
