/*
 * Builds the whole menu in code. The constructor lays out an empty item column above a cancel row
 * and pins the window to the bottom at full width. Each addMenuItem call appends rows. Selection
 * and cancel both end at MenuListener, and mItemPicked keeps a pick from also being reported as a
 * cancel. setCheckedItem and setMenuListener store state that the rows and the cancel listener
 * read later.
 */
package com.cyroza.mcp.wap.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu sliding up from the bottom: one row per item and a cancel row. Picking an item or
 * cancelling (also by back or a tap outside) closes it and tells the listener.
 */
public class ActionSheet extends Dialog {

    /**
     * For one showing, either onItemSelected or onCancel is called.
     */
    public interface MenuListener {
        void onItemSelected(int position, String item);

        void onCancel();
    }

    private final LinearLayout mItemsLayout;
    private MenuListener mListener;
    /**
     * Read only as rows are added, so setCheckedItem must come before addMenuItem to colour a row.
     */
    private int mCheckedItem = -1;
    /**
     * Once true it stays true, so after a pick no later cancel is reported.
     */
    private boolean mItemPicked;

    public ActionSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItemsLayout);
        // The cancel row calls cancel(), so it reaches the same cancel listener as the back key
        // and a tap outside.
        TextView cancel = createRow(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The 8dp top margin lets the background show as a gap between the items and the cancel
        // row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 8);
        root.addView(cancel, lp);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // dismiss() after a pick does not call this listener, and the flag guards against
                // a cancel arriving after the pick.
                if (mListener != null && !mItemPicked) {
                    mListener.onCancel();
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the dialog sit on the bottom
            // edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The item shown as the current choice; -1 for none. */
    public void setCheckedItem(int position) {
        mCheckedItem = position;
    }

    public void setMenuListener(MenuListener listener) {
        mListener = listener;
    }

    public void addMenuItem(String... items) {
        if (items == null) {
            return;
        }
        for (final String item : items) {
            // The position counts the rows already added, so the numbering continues across calls:
            // add("A", "B") then add("C") gives C the position 2.
            final int position = mItemsLayout.getChildCount();
            TextView row = createRow(getContext(), item);
            if (position == mCheckedItem) {
                row.setTextColor(Color.parseColor("#FFF20C59"));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss, so the cancel guard sees the pick.
                    mItemPicked = true;
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemSelected(position, item);
                    }
                }
            });
            mItemsLayout.addView(row);
        }
    }

    private static TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#FF333333"));
        row.setTextSize(16);
        row.setBackgroundColor(Color.WHITE);
        row.setMinHeight(dp(context, 48));
        return row;
    }

    private static int dp(Context context, float value) {
        // Rounds to the nearest pixel: 8dp at density 1.5 gives 12 + 0.5, which becomes 12.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
