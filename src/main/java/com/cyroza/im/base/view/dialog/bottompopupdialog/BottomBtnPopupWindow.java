/*
 * Builder collects the group buttons, and build gives each a style by its position and appends the
 * cancel button. The constructor wraps each item's listener so that a tap first dismisses the
 * dialog. It then shows the items in a RecyclerView through DialogBtnAdapter inside a Dialog whose
 * window sits at the bottom, full width and with a transparent background.
 */
package com.cyroza.im.base.view.dialog.bottompopupdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.view.dialog.bottompopupdialog.adapter.DialogBtnAdapter;
import com.cyroza.im.base.view.dialog.bottompopupdialog.listener.ButtonClickListener;
import com.cyroza.im.base.view.dialog.bottompopupdialog.model.DialogBtnItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of buttons at the bottom of the screen: the grouped buttons (top, middle and bottom
 * styles, or the single style for one) and under them a cancel button. A tap on a button runs its
 * listener and closes the list.
 */
public class BottomBtnPopupWindow {
    private final Dialog dialog;

    private BottomBtnPopupWindow(Activity activity, List<DialogBtnItem> items) {
        dialog = new Dialog(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DialogBtnAdapter adapter = new DialogBtnAdapter(activity);
        for (final DialogBtnItem item : items) {
            final ButtonClickListener listener = item.getBtnClickListener();
            // The wrapper replaces the listener on the item object itself; it dismisses first and
            // then runs the original, and a null original only closes the dialog.
            item.setBtnClickListener(() -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick();
                }
            });
        }
        adapter.setItems(items);
        list.setAdapter(adapter);
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        // Without a window the dialog keeps its default placement and background.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Transparent, so only the buttons' own backgrounds show around them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final List<DialogBtnItem> group = new ArrayList<>();

        /** A button of the group, in the given text color (0 for the default) and with no action for a null listener. */
        public Builder addGroupItem(String name, int textColorResId, ButtonClickListener listener) {
            // Marked GROUP to set these buttons apart from the SINGLE cancel button.
            group.add(new DialogBtnItem(name, textColorResId, DialogBtnItem.NumberType.GROUP, listener));
            return this;
        }

        public BottomBtnPopupWindow build(Activity activity) {
            // A copy, so the cancel button is not added to the builder's own list; the items
            // inside are still the same objects.
            List<DialogBtnItem> items = new ArrayList<>(group);
            for (int i = 0; i < items.size(); i++) {
                DialogBtnItem.StyleType style;
                // For example, three buttons get TOP, MIDDLE and BOTTOM, two get TOP and BOTTOM,
                // one gets FULL, and with none the loop is skipped and only the cancel button is
                // shown.
                if (items.size() == 1) {
                    style = DialogBtnItem.StyleType.FULL;
                } else if (i == 0) {
                    style = DialogBtnItem.StyleType.TOP;
                } else if (i == items.size() - 1) {
                    style = DialogBtnItem.StyleType.BOTTOM;
                } else {
                    style = DialogBtnItem.StyleType.MIDDLE;
                }
                items.get(i).setStyleType(style);
            }
            // The cancel button has a null listener, so a tap on it only closes the dialog.
            DialogBtnItem cancel = new DialogBtnItem("取消", DialogBtnItem.NumberType.SINGLE, null).setCancelItem(true);
            // Always FULL, whatever the size of the group.
            cancel.setStyleType(DialogBtnItem.StyleType.FULL);
            items.add(cancel);
            return new BottomBtnPopupWindow(activity, items);
        }
    }
}
