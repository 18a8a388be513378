/*
 * Lays tabs out in one horizontal row and draws a rectangular indicator over them. When the tabs'
 * measured widths add up to less than the minimum given to setMinSize, onMeasure widens the strip
 * to that minimum. onLayout then spreads the tabs into equal slots. The indicator is drawn only
 * once both setPaint and setRectF have been called. setIndicatorBounds and moveIndicatorToChild
 * then change that same rectangle in place and request a redraw.
 */
package cn.cyroza.staff.buss.returns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A view to hold tabs. */
public class TabStripLayout extends LinearLayout {

    private Paint indicatorPaint = null;
    private RectF indicatorRect = null;
    private int minSize = 0;

    public TabStripLayout(final Context context, final AttributeSet attrs, final int style) {
        super(context, attrs, style);

        setOrientation(HORIZONTAL);
        // Without this, onDraw is skipped when the layout has no background, and the indicator
        // would never appear.
        setWillNotDraw(false);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TabStripLayout(final Context context) {
        this(context, null);
    }

    public TabStripLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }

        // Only the width is raised; the height that LinearLayout measured is kept.
        if (width < minSize) {
            setMeasuredDimension(minSize, getMeasuredHeight());
        }
    }

    public void setMinSize(final int size) {
        minSize = size;
        requestLayout();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);

        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }

        if (width < minSize) {
            // Each child gets an equal slot and is centered in it. For example, minSize 300 and
            // three 60-wide tabs give 100-wide slots, with tab 0 at 20 to 80 and tab 1 at 120 to
            // 180.
            final int subWidth = (int) ((float) minSize / (float) getChildCount());
            int left = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).layout(left + ((subWidth - getChildAt(i).getMeasuredWidth()) / 2), 0,
                        left + ((subWidth + getChildAt(i).getMeasuredWidth()) / 2), getChildAt(i).getMeasuredHeight());
                left += subWidth;
            }
        }
    }

    public void setPaint(final Paint paint) {
        indicatorPaint = paint;
    }

    public void setRectF(final RectF rect) {
        indicatorRect = rect;
        postInvalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (indicatorPaint != null && indicatorRect != null) {
            drawIndicator(canvas, indicatorPaint, indicatorRect);
        }
    }

    protected void drawIndicator(final Canvas canvas, final Paint paint, final RectF rect) {
        canvas.drawRect(rect, paint);
    }

    public void setIndicatorBounds(final float l, final float w) {
        // Does nothing until setRectF has supplied a rectangle; the top and bottom keep the values
        // given there.
        if (indicatorRect != null) {
            indicatorRect.left = l;
            indicatorRect.right = indicatorRect.left + w;

            postInvalidateOnAnimation();
        }
    }

    public void moveIndicatorToChild(final int pos, final int offset) {
        final View v = getChildAt(pos);
        if (v != null) {
            // Insets the indicator by half the offset on each side. A tab at left 100 with width
            // 80 and offset 20 gives left 110 and width 60.
            setIndicatorBounds((float) (v.getLeft() + offset / 2), (float) (v.getMeasuredWidth() - offset));
        }
    }
}
