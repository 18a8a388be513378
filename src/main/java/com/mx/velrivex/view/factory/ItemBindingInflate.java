/*
 * Inflates a data-binding layout with no parent and binds it, giving the root explicit params:
 * full width for inflate, wrap-content width for inflateChild, wrap-content height for both.
 */
package com.mx.velrivex.view.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class ItemBindingInflate {
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, @LayoutRes int layoutRes) {
        // With a null root the layout's own root layout_width and layout_height are dropped, which
        // is why params are set by hand next.
        View itemView = inflater.inflate(layoutRes, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        // The layout must be a data-binding layout for bind to return a binding.
        return DataBindingUtil.bind(itemView);
    }

    public static <T extends ViewDataBinding> T inflateChild(LayoutInflater inflater, @LayoutRes int layoutRes) {
        View itemView = inflater.inflate(layoutRes, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return DataBindingUtil.bind(itemView);
    }
}
