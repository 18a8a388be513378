package com.cyroza.friend;

import android.view.View;

/**
 * Binding adapter: hands a view's long press to a LongClickCommand; null clears it.
 */
public class LongClickBindingAdapter {

    public static void setOnLongClickCommand(View view, final LongClickCommand command) {
        if (command == null) {
            view.setOnLongClickListener(null);
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return command.onLongClick(v);
            }
        });
    }
}
