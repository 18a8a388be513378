package com.mx.brivevel.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mx.brivevel.viewmodel.command.OnClickCommand;

/** Binding adapters of plain views' attributes. */
public class ViewDataBindingAdapters {

    /** A click listener running the command with the clicked row's position (-1 outside a list). */
    public static View.OnClickListener click(final OnClickCommand command) {
        if (command == null) {
            return null;
        }
        return v -> {
            int position = -1;
            View child = v;
            while (child.getParent() instanceof View && !(child.getParent() instanceof RecyclerView)) {
                child = (View) child.getParent();
            }
            if (child.getParent() instanceof RecyclerView) {
                position = ((RecyclerView) child.getParent()).getChildAdapterPosition(child);
            }
            command.execute(position);
        };
    }

    public static void adaptVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
