/*
 * Lays out tab views in one horizontal row and draws a rectangular indicator before the children
 * are drawn. When the children's combined measured width is below a minimum, the strip widens to
 * that minimum and places each child centered in an equal slot. The indicator appears only once
 * both a paint and a rectangle are set; moveIndicatorTo and setIndicatorBounds then shift that
 * rectangle sideways and request a redraw.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabStripLayout  extends LinearLayout {

    private Paint paint = null;

    /**
     * Held by reference; setIndicatorBounds edits its left and right in place and leaves top and
     * bottom as given.
     */
    private RectF rect = null;

    /**
     * Minimum strip width in pixels; the default 0 never triggers the widening.
     */
    private  int minSize = 0;

    public TabStripLayout(Context context) {
        this(context, null);
    }

    public TabStripLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabStripLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips onDraw by default, so without this the indicator would never be drawn.
        setWillNotDraw(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width = width + getChildAt(i).getMeasuredWidth();
        }
        // Only widens; a row already at least minSize wide keeps the width LinearLayout measured.
        if (width < minSize) {
            setMeasuredDimension(minSize, getMeasuredHeight());
        }
    }

    public void setMinSize(int size) {
        minSize = size;
        requestLayout();
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width = width + getChildAt(i).getMeasuredWidth();
        }
        if (width < minSize) {
            // For example, minSize 300 with three 60-wide children gives 100-wide slots: child 0
            // spans 20 to 80, and child 1 spans 120 to 180.
            int itemW = (int)((float)minSize / (float)getChildCount());
            int offsetX = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).layout(offsetX + (itemW - getChildAt(i).getMeasuredWidth()) / 2,
                        0,
                        offsetX + (itemW + getChildAt(i).getMeasuredWidth()) / 2,
                        getChildAt(i).getMeasuredHeight());
                offsetX = offsetX + itemW;
            }
        }
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public  void setRectF(RectF rect) {
        this.rect = rect;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paint != null && rect != null) {
            drawIndicator(canvas, paint, rect);
        }
    }

    protected void drawIndicator(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawRect(rect, paint);
    }

    public void setIndicatorBounds(float left, float width) {
        if (rect != null) {
            rect.left = left;
            rect.right = left + width;
            postInvalidateOnAnimation();
        }
    }

    public void moveIndicatorTo(int index, int indicatorWidth) {
        View view = getChildAt(index);
        if (view != null) {
            // Insets by half of indicatorWidth on each side: a child at left 120 and 60 wide, with
            // indicatorWidth 20, gives an indicator from 130 to 170.
            setIndicatorBounds(view.getLeft() + (indicatorWidth / 2), view.getMeasuredWidth() - indicatorWidth);
        }
    }
}
