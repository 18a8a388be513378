/*
 * Callback receiving the tapped Shortcut, its view and the PromParams for the tap.
 */
package com.cyroza.ecmall.business.templet.listener;

import android.view.View;

import com.cyroza.ecmall.business.templet.bean.Shortcut;

public interface ShortcutOnClickListener {
    public abstract void onShortcutClick(Shortcut shortcut, View view, PromImageOnClickListener.PromParams promParams);
}
