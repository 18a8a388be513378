/*
 * Data binding adapter for longCommandWithView: installs a long-click listener that hands the
 * pressed view to the bound command and returns the command's result as whether the press was
 * consumed. A null command leaves every long press unconsumed.
 */
package com.cyroza.ecmall.friendcircle.view.adapter;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;

public class LongCommandBindingAdapter {

    @BindingAdapter("longCommandWithView")
    public static void bindLongCommand(View view, final OnLongCommandWithView onLongCommandWithView) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongCommandWithView != null) {
                    return onLongCommandWithView.onLongCommand(v);
                }
                return false;
            }
        });
    }

}
