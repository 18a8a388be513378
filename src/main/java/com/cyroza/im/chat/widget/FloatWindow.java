/*
 * Shows a popup menu of text items next to the last touch point on an anchor view. The constructor
 * installs a touch listener that records raw down coordinates, setItems builds and measures a
 * vertical list of rows, and setOnItemClickListener wires clicks by row index. The measured size
 * and the recorded point then choose one of four corners and animations in showAtTouchPoint. Call
 * order matters: setItems must run before setOnItemClickListener and before showing, since both
 * rely on the built layout and its size.
 */
package com.cyroza.im.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.pullrefresh.util.ViewIdUtils;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloatWindow extends PopupWindow {
    private String[] items;
    private LinearLayout contentLayout;
    private Context context;
    private View anchorView;
    private OnItemClickListener itemClickListener;
    private int contentWidth, contentHeight;
    private int touchX, touchY;
    private Point screenSize;
    private final int margin;
    private final int itemWidth;

    public FloatWindow(Activity context) {
        // Anchors to the activity's content root, so touches anywhere in the content are recorded.
        this(context, context.findViewById(android.R.id.content));
    }

    public FloatWindow(Context context, View anchorView) {
        super(context);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background is set so the outside-touchable and focusable settings can dismiss the
        // popup on an outside tap.
        setBackgroundDrawable(new BitmapDrawable());
        this.context = context;
        this.anchorView = anchorView;
        this.margin = ViewIdUtils.dip2px(context, 10.0F);
        this.itemWidth = ViewIdUtils.dip2px(context, 180.0F);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Raw screen pixels, compared against raw touch coordinates when choosing a corner.
        screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
        anchorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = (int) event.getRawX();
                    touchY = (int) event.getRawY();
                }
                // Returning false only records the point and leaves the event to the anchor's
                // normal handling.
                return false;
            }
        });
    }

    private void buildContentView(int itemWidth) {
        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.im_float_window_bg_shadow));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewIdUtils.dip2px(context, 12.0F);
        for (String item : items) {
            TextView itemView = new TextView(context);
            itemView.setClickable(true);
            itemView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.im_float_window_item_selector));
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setWidth(itemWidth);
            itemView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            itemView.setTextSize(15.0F);
            itemView.setTextColor(Color.BLACK);
            itemView.setText(item);
            contentLayout.addView(itemView);
        }

        // Measuring with UNSPECIFIED gives the natural content size before showing, so the popup
        // can be sized and positioned without a layout pass.
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentLayout.measure(spec, spec);
        contentWidth = contentLayout.getMeasuredWidth();
        contentHeight = contentLayout.getMeasuredHeight();
        setContentView(contentLayout);
        setWidth(contentWidth);
        setHeight(contentHeight);
    }

    public void setItems(String[] items) {
        // Null or empty input is ignored and any earlier items and layout are kept.
        if (items == null || items.length == 0) {
            return;
        }
        this.items = items;
        buildContentView(itemWidth);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (itemClickListener != null) {
            // Listeners go only on the rows that exist now; contentLayout is created in setItems,
            // and a later setItems call builds new rows without these listeners. Each click
            // reports the row index and dismisses the popup.
            for (int index = 0; index < contentLayout.getChildCount(); index++) {
                final int curPosition = index;
                contentLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        itemClickListener.onClick(v, curPosition);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Replaces the recorded touch point, letting callers position the menu without a touch on the
     * anchor.
     */
    public void showAtPoint(Point point) {
        touchX = point.x;
        touchY = point.y;
        showAtTouchPoint();
    }

    public void showAtTouchPoint() {
        // Re-showing while visible is a no-op, so the position is not updated.
        if (isShowing()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.setBackgroundDrawable(new BitmapDrawable());
        }
        // In the left half the popup opens right of the point, otherwise it ends at the point.
        // Below is used when it fits, else above, with a margin gap. Example: screen 1080x1920,
        // touch (300, 1800), content height 400; 300 <= 540 and 1800+400 >= 1920, so it is placed
        // bottom-left at y = 1800-400-margin.
        if (touchX <= screenSize.x / 2) {
            if (touchY + contentHeight < screenSize.y) {
                setAnimationStyle(R.style.Animation_top_left);
                showAtLocation(anchorView, Gravity.START | Gravity.TOP, touchX, touchY + margin);
            } else {
                setAnimationStyle(R.style.Animation_bottom_left);
                showAtLocation(anchorView, Gravity.START | Gravity.TOP, touchX, touchY - contentHeight - margin);
            }
        } else {
            if (touchY + contentHeight < screenSize.y) {
                setAnimationStyle(R.style.Animation_top_right);
                showAtLocation(anchorView, Gravity.START | Gravity.TOP, touchX - contentWidth, touchY + margin);
            } else {
                setAnimationStyle(R.style.Animation_bottom_right);
                showAtLocation(anchorView, Gravity.START | Gravity.TOP, touchX - contentWidth, touchY - contentHeight - margin);
            }
        }
    }


    public interface OnItemClickListener {
        void onClick(View item, int position);
    }
}
