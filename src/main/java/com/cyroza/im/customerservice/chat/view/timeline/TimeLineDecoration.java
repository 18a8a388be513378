/*
 * Draws a vertical timeline beside RecyclerView items, with optional bottom dividers, and sets the
 * gaps between items, all driven per adapter position by a TimeLineCallback. getItemOffsets takes
 * each item's gap from getRect. onDraw paints bottom dividers beneath the children, and onDrawOver
 * paints line segments and icons on top of them, choosing the shape from getTimeLineType. Sizes
 * given to the setters in dp are stored as pixels, and each icon setter caches half the icon's
 * intrinsic width so the icon can be centered on the line. Without a callback nothing is drawn and
 * every offset is zero.
 */
package com.cyroza.im.customerservice.chat.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 时间轴装饰器, ItemDecoration
 */
public class TimeLineDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used for dp conversion and for loading colors and drawables in the setters.
     */
    private final Context context;

    /**
     * Pixel height of the divider, drawn upward from each item's bottom edge.
     */
    private float dividerHeight;
    private float dividerStart;
    private float dividerEnd;

    /**
     * In pixels; the line spans x from lineOffset to lineOffset + lineWidth, and icons center on
     * lineOffset + lineWidth / 2 using integer division.
     */
    private int lineWidth;
    private int lineOffset;
    /**
     * Pixel distance from an item's top to the top edge of its icon.
     */
    private int iconOffset;

    /**
     * Radius of the dot drawn when an icon slot has no drawable.
     */
    private int dotRadius;

    @Nullable
    private Drawable startIcon;
    /**
     * Half the intrinsic width, also used as half the icon height, so icons are drawn square.
     */
    private int startIconHalfWidth;

    @Nullable
    private Drawable middleIcon;
    private int middleIconHalfWidth;

    @Nullable
    private Drawable endIcon;
    private int endIconHalfWidth;

    @Nullable
    private Drawable singleIcon;
    private int singleIconHalfWidth;

    @NonNull
    private Paint bottomPaint;
    @NonNull
    private Paint linePaint;
    @NonNull
    private Paint dotPaint;

    @Nullable
    private TimeLineCallback callback;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeLineType {
    }

    /**
     * Paint setup: the bottom divider has no color until setBottomColor, the line is black, and
     * the dot uses the theme's colorPrimary, or the line color when the theme has none.
     */
    public TimeLineDecoration(@NonNull Context context) {
        this.context = context;

        bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(loadColor(android.R.color.black));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        // Looks the attribute up by name in the app's package; getIdentifier returns 0 when no
        // such attribute exists, and the check below treats that as missing.
        int colorPrimary = context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        // 解析主题中的colorPrimary属性得到实际颜色值
        TypedValue typedValue = new TypedValue();
        if (colorPrimary != 0 && context.getTheme().resolveAttribute(colorPrimary, typedValue, true)) {
            dotPaint.setColor(typedValue.data);
        } else {
            dotPaint.setColor(linePaint.getColor());
        }
    }

    /**
     * 设置Item底部分割线的高度
     * @param dividerHeight dp
     * @return
     */
    public TimeLineDecoration setDividerHeight(@FloatRange(from = 0) float dividerHeight) {
        this.dividerHeight = toPixels(dividerHeight);
        return this;
    }

    /**
     * 设置Item底部分割线的颜色
     * @param color
     * @return
     */
    public TimeLineDecoration setBottomColor(@ColorRes int color) {
        bottomPaint.setColor(loadColor(color));
        return this;
    }

    /**
     * 设置时间轴竖线颜色
     * @param color
     * @return
     */
    public TimeLineDecoration setLineColor(@ColorRes int color) {
        linePaint.setColor(loadColor(color));
        return this;
    }

    /**
     * 设置竖线宽度
     * @param lineWidth
     * @return
     */
    public TimeLineDecoration setLineWidth(@FloatRange(from = 0) float lineWidth) {
        this.lineWidth = toPixels(lineWidth);
        return this;
    }

    /**
     * 设置竖线距离左侧的距离
     * @param lineOffset
     * @return
     */
    public TimeLineDecoration setLineOffset(@IntRange(from = 0) int lineOffset) {
        this.lineOffset = toPixels(lineOffset);
        return this;
    }

    /**
     * 设置图标距离Item顶部的高度
     * @param iconOffset
     * @return
     */
    public TimeLineDecoration setIconOffset(@IntRange(from = 0) int iconOffset) {
        this.iconOffset = toPixels(iconOffset);
        return this;
    }

    public TimeLineDecoration setStartIconRes(@DrawableRes int startIconRes) {
        return setStartIcon(loadDrawable(startIconRes));
    }

    /**
     * 设置时间轴起始图标
     * @param startIcon
     * @return
     */
    public TimeLineDecoration setStartIcon(@NonNull Drawable startIcon) {
        this.startIcon = startIcon;
        // Integer halving: a 17 px wide icon gives 8, so it is drawn 16 px square.
        this.startIconHalfWidth = this.startIcon.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setMiddleIconRes(@DrawableRes int middleIconRes) {
        return setMiddleIcon(loadDrawable(middleIconRes));
    }

    /**
     * 设置时间轴中间图标
     * @param middleIcon 中间图标，未设置时绘制一个圆点
     * @return
     */
    public TimeLineDecoration setMiddleIcon(@NonNull Drawable middleIcon) {
        this.middleIcon = middleIcon;
        this.middleIconHalfWidth = this.middleIcon.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setEndIconRes(@DrawableRes int endIconRes) {
        return setEndIcon(loadDrawable(endIconRes));
    }

    /**
     * 设置时间轴结束图标
     * @param endIcon
     * @return
     */
    public TimeLineDecoration setEndIcon(@NonNull Drawable endIcon) {
        this.endIcon = endIcon;
        this.endIconHalfWidth = this.endIcon.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setCallback(@Nullable TimeLineCallback callback) {
        this.callback = callback;
        return this;
    }

    private int toPixels(@FloatRange(from = 0) float value) {
        return dipToPixels(context, value);
    }

    public static int dipToPixels(Context context, @FloatRange(from = 0) float dip) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 1.5 dp at
        // density 2.0 gives 3.0 + 0.5 = 3.5, truncated to 3, while 1.75 dp gives 4.
        return (int) (dip * metrics.density + 0.5f);
    }

    private Drawable loadDrawable(@DrawableRes int drawable) {
        return ContextCompat.getDrawable(context, drawable);
    }

    @ColorInt
    private int loadColor(@ColorRes int color) {
        return ContextCompat.getColor(context, color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(callback == null) {
            return;
        }

        // Only attached children are visited, so off-screen positions are never asked about.
        final int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View view = parent.getChildAt(childIndex);
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without a
            // current adapter position, and that value reaches the callback unchanged.
            int position = parent.getChildAdapterPosition(view);
            if (callback.isShowDivider(position)) {
                // Drawn in onDraw, before the children, so the divider lies beneath them.
                drawBottomDivider(c, view, parent.getRight());
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(callback == null) {
            outRect.set(0, 0 ,0 ,0);
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        Rect rect = callback.getRect(position);

        // A null rect gives zero offsets; outRect copies the rect's four values.
        outRect.set(rect == null ? new Rect() : rect);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(callback == null) {
            return;
        }

        final int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View view = parent.getChildAt(childIndex);
            int position = parent.getChildAdapterPosition(view);

            // Line and icon are drawn only where isShowDivider is true, so the same flag gates
            // both the dividers and the timeline.
            if (callback.isShowDivider(position)) {
                Rect rect = callback.getRect(position);

                // The cast relies on RecyclerView's LayoutParams extending MarginLayoutParams. top
                // and bottom add the margin to the callback's gap, so a segment reaches across
                // that space; for example, a margin of 4 plus rect.bottom of 12 extends it 16 px
                // below the item.
                int bottom = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin + (rect == null ? 0 : rect.bottom);
                int top = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin + (rect == null ? 0 : rect.top);
                // 按时间轴类型绘制竖线和图标
                switch (callback.getTimeLineType(position)) {
                    // Type 0 draws the full segment from above the item's top gap to below its
                    // bottom gap, with the end icon, or a dot if there is none.
                    case 0:
                        drawLine(c, view.getTop() - top, view.getBottom() + bottom);
                        drawIcon(c, view, endIcon, endIconHalfWidth);
                        break;
                    // Type 1 starts the line at the start icon's vertical center. For example, top
                    // 100, iconOffset 10 and half width 8 give 118, midway between the icon's top
                    // at 110 and bottom at 126, so nothing is drawn above this icon.
                    case 1:
                        drawLine(c, view.getTop() + iconOffset + startIconHalfWidth, view.getBottom() + bottom);
                        drawIcon(c, view, startIcon, startIconHalfWidth);
                        break;
                    // Type 2 ends the segment at the item's top plus bottom, iconOffset and the
                    // middle icon's half width, or dotRadius when there is no icon, measured from
                    // the item's top rather than its bottom.
                    case 2:
                        drawLine(c, view.getTop() - top, view.getTop() + bottom + iconOffset + (middleIcon == null ? dotRadius : middleIconHalfWidth));
                        drawIcon(c, view, middleIcon, middleIconHalfWidth);
                        break;
                    // Types 3 and 5 carry the line down to the parent's bottom; type 3 also draws
                    // the middle icon or dot.
                    case 3:
                        drawLine(c, view.getTop() - top, parent.getBottom());
                        drawIcon(c, view, middleIcon, middleIconHalfWidth);
                        break;
                    // Type 4 draws the line only, across the item and both gaps.
                    case 4:
                        drawLine(c, view.getTop() - top, view.getBottom() + bottom);
                        break;
                    case 5:
                        drawLine(c, view.getTop() - top, parent.getBottom());
                        break;
                    // Type 6 draws the full segment with singleIcon, or a dot when it is null.
                    case 6:
                        drawLine(c, view.getTop() - top, view.getBottom() + bottom);
                        drawIcon(c, view, singleIcon, singleIconHalfWidth);
                        break;
                    // Type 7 draws the middle icon or dot with no line; any other value draws
                    // nothing.
                    case 7:
                        drawIcon(c, view, middleIcon, middleIconHalfWidth);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Horizontally spans dividerStart to parentRight - dividerEnd, and it sits inside the item,
     * ending at its bottom edge.
     */
    private void drawBottomDivider(Canvas c, View view, int parentRight) {
        // 画线
        c.drawRect(dividerStart, view.getBottom() - dividerHeight, parentRight - dividerEnd,
                view.getBottom(), bottomPaint);
    }

    private void drawLine(Canvas c, float start, float end) {
        c.drawRect(lineOffset, start, lineOffset + lineWidth,
                end, linePaint);
    }

    /**
     * A null drawable falls back to a dot.
     */
    private void drawIcon(Canvas c, View view, Drawable drawable, int halfWidth) {
        if(drawable != null) {
            drawIconAt(c, view, drawable, halfWidth);
        } else {
            drawDot(c, view);
        }
    }

    private void drawDot(Canvas c, View view) {
        // The dot's center lies iconOffset plus two radii below the item's top.
        c.drawCircle(lineOffset + lineWidth / 2, view.getTop() + iconOffset + dotRadius * 2, dotRadius, dotPaint);
    }

    private void drawIconAt(Canvas c, View view, Drawable drawable, int halfWidth) {
        // For example, lineOffset 20, lineWidth 2 and halfWidth 8 give a center at 21 and bounds
        // from 13 to 29 horizontally, with a height of 16 starting at top + iconOffset.
        drawable.setBounds(lineOffset + lineWidth / 2 - halfWidth,
                view.getTop() + iconOffset,
                lineOffset + lineWidth / 2 + halfWidth,
                view.getTop() + iconOffset + halfWidth * 2
        );
        drawable.draw(c);
    }

    /**
     * Each method is called per adapter position during layout and draw passes, possibly with
     * NO_POSITION.
     */
    public interface TimeLineCallback {
        /**
         * 获取item的边距
         * Item's margin(Rect.left, Rect.top, Rect.right, Rect.bottom)
         * @param position
         * @return
         */
        @Nullable
        Rect getRect(int position);

        /**
         * 获取当前item应该显示的图标或往下画Line的类型
         * Show which Icon or draw which kind of Line between current item and next item
         * @param position
         * @return
         */
        @TimeLineType int getTimeLineType(int position);

        /**
         * 是否显示底部分割线
         * Show a divider line between divider item and next item
         * @param position
         * @return
         */
        boolean isShowDivider(int position);
    }

    /**
     * Defaults to no gap and isShowDivider false. While isShowDivider stays false, onDraw and
     * onDrawOver draw nothing, so a subclass must override it to show dividers or the timeline,
     * and it must supply getTimeLineType.
     */
    public static abstract class TimeLineAdapter implements TimeLineCallback {
        @Override
        @Nullable
        public Rect getRect(int position) {
            return null;
        }

        @Override
        public boolean isShowDivider(int position) {
            return false;
        }
    }
}
