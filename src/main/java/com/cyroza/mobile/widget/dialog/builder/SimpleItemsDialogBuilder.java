/*
 * Builds a platform AlertDialog that lists each item by its String.valueOf label. A tap calls the
 * ListCallback with the tapped index, and the platform list dialog then closes itself. Items and
 * callback are only read when build runs, so any setter called before build counts.
 */
package com.cyroza.mobile.widget.dialog.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * A dialog listing items; a tap closes it and tells the ListCallback the item's position.
 */
public class SimpleItemsDialogBuilder<T> extends DialogBuilder {
    /**
     * May stay null; build then shows a list with no rows.
     */
    private List<T> items;
    private ListCallback listCallback;

    public interface ListCallback {
        void onSelection(long itemId, int position);
    }

    public SimpleItemsDialogBuilder(Context context) {
        super(context);
    }

    public SimpleItemsDialogBuilder<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    /**
     * Arrays.asList wraps the array rather than copying it, so element changes made before build
     * still show up.
     */
    public SimpleItemsDialogBuilder<T> setItems(T[] items) {
        return setItems(Arrays.asList(items));
    }

    public SimpleItemsDialogBuilder<T> setListCallback(ListCallback callback) {
        this.listCallback = callback;
        return this;
    }

    @Override
    public SimpleItemsDialogBuilder<T> setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public SimpleItemsDialogBuilder<T> setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public Dialog build() {
        CharSequence[] labels = new CharSequence[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf turns a null item into the label "null" instead of throwing.
            labels[i] = String.valueOf(items.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setItems(labels, (dialog, which) -> {
                    if (listCallback != null) {
                        // The tapped index is passed both as the item id and as the position; e.g.
                        // a tap on the third row gives onSelection(2, 2).
                        listCallback.onSelection(which, which);
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // Touching outside only closes the dialog when it is cancelable at all; with cancelable
        // false, canceledOnTouchOutside has no effect.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        return dialog;
    }
}
