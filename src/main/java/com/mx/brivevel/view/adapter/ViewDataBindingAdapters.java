package com.mx.brivevel.view.adapter;

import android.view.View;

import com.mx.brivevel.viewmodel.command.OnClickCommand;

/** Binding adapters of plain views' attributes. */
public class ViewDataBindingAdapters {

    /** A click listener running the command with the clicked view's id, which the commands compare. */
    public static View.OnClickListener click(final OnClickCommand command) {
        if (command == null) {
            return null;
        }
        return v -> command.execute(v.getId());
    }

    public static void adaptVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
