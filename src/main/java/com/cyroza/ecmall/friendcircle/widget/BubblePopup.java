/*
 * Builds the bubble menu on each show() from the listeners already set and the menu flags, then
 * shows it as a focusable PopupWindow over the anchor. Listeners live on the shared instance and
 * stay until replaced, so a listener set by one caller remains for the next show unless cleared.
 * At most one popup exists: show() dismisses the previous one first, and each item closes the
 * popup before running its listener.
 */
package com.cyroza.ecmall.friendcircle.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyroza.ecmall.friendcircle.R;

/**
 * The bubble menu over a long-pressed row of the friend circle, one shared instance. The menu's
 * flags say which items show: [1] collect, [2] copy the row's text, [3] play; [0] (set for an ad's
 * text) names an item that no caller handles, so it shows none.
 */
public class BubblePopup {
    /**
     * Created lazily on the first getInstance() call and returned to every later caller.
     */
    private static BubblePopup instance;
    private PopupWindow popupWindow;
    private View.OnClickListener onCollectClickListener;
    private View.OnClickListener onPlayClickListener;
    private View.OnClickListener onCopyClickListener;

    public static BubblePopup getInstance() {
        if (instance == null) {
            instance = new BubblePopup();
        }
        return instance;
    }

    public BubblePopup setOnCollectClickListener(View.OnClickListener listener) {
        onCollectClickListener = listener;
        return this;
    }

    public BubblePopup setOnPlayClickListener(View.OnClickListener listener) {
        onPlayClickListener = listener;
        return this;
    }

    /** The play item's listener, under the name that the list page clears it by. */
    public BubblePopup setOnClickListener(View.OnClickListener listener) {
        return setOnPlayClickListener(listener);
    }

    public BubblePopup setCollectListener(View.OnClickListener listener) {
        return setOnCollectClickListener(listener);
    }

    /** Runs after the copy item has put the row's text on the clipboard. */
    public BubblePopup setCopyListener(View.OnClickListener listener) {
        onCopyClickListener = listener;
        return this;
    }

    public void show(final Context context, View anchor, final CharSequence content, int[] menu, boolean center) {
        // Closing the previous popup first keeps a single window open.
        dismiss();
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xE0333333);
        // menu is read at indexes 1 to 3, so it needs at least four entries; only the value 1
        // shows an item.
        if (menu[1] == 1) {
            // The collect item shows even with no listener set; tapping it then only closes the
            // popup.
            addItem(bar, R.string.friend_circle_bubble_collect, onCollectClickListener);
        }
        if (menu[2] == 1 && content != null) {
            addItem(bar, R.string.friend_circle_bubble_copy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The text goes to the clipboard with a null label before the optional copy
                    // listener runs.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
                    if (onCopyClickListener != null) {
                        onCopyClickListener.onClick(v);
                    }
                }
            });
        }
        // Unlike collect, play is left out when no listener is set.
        if (menu[3] == 1 && onPlayClickListener != null) {
            addItem(bar, R.string.friend_circle_bubble_play, onPlayClickListener);
        }
        popupWindow = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A y offset of minus the anchor's height lifts the popup from the anchor's bottom to its
        // top. When centred, the x offset is a third of the anchor's width, so a 900 px anchor
        // gives 300.
        popupWindow.showAsDropDown(anchor, center ? anchor.getWidth() / 3 : 0, -anchor.getHeight(), Gravity.START);
    }

    private void addItem(LinearLayout bar, int text, final View.OnClickListener listener) {
        TextView item = new TextView(bar.getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setPadding(24, 12, 24, 12);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs, so a listener that opens a new popup
                // doesn't have it closed right after.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        bar.addView(item);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared in every case, so a later dismiss() or show() starts from no popup.
        popupWindow = null;
    }
}
