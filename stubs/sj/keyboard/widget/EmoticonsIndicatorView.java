/*
 * Stand-in for the emoticon keyboard library's page dots (no registry serves the library).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A dot for each page of the current page set, the shown page's dot dark. */
public class EmoticonsIndicatorView extends LinearLayout {
    private static final int DOT_ON = Color.parseColor("#888888");
    private static final int DOT_OFF = Color.parseColor("#D8D8D8");

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void playTo(int position, sj.keyboard.data.PageSetEntity pageSetEntity) {
        if (pageSetEntity == null || !pageSetEntity.isShowIndicator()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = pageSetEntity.getPageCount();
        if (getChildCount() != count) {
            removeAllViews();
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(size, size);
                params.leftMargin = size;
                addView(dot, params);
            }
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? DOT_ON : DOT_OFF);
            getChildAt(i).setBackground(dot);
        }
    }

    public void playBy(int oldPosition, int newPosition, sj.keyboard.data.PageSetEntity pageSetEntity) {
        playTo(newPosition, pageSetEntity);
    }
}
