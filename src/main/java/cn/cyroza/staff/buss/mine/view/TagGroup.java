/*
 * Lays out tags as a flow that wraps to a new row when the next tag would pass the group's width.
 * setTags replaces all children with padded TextViews. onMeasure and onLayout run the same
 * wrapping walk, so the measured height matches where the tags are placed. One gap value serves as
 * the space between tags, the space between rows and the tag padding. onlyShowTag reaches existing
 * tags through its setter and new tags through setTags, so the two calls can come in either order.
 */
package cn.cyroza.staff.buss.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A group of tags, one TextView each, laid out in rows that wrap at the group's width. With
 * onlyShowTag the tags are display-only (not clickable).
 */
public class TagGroup extends ViewGroup {

    private boolean onlyShowTag;
    private final int gap;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp is converted to pixels once. At a density of 2.0 the gap is 16px, giving tags 16px
        // side padding and 8px top and bottom padding.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setOnlyShowTag(boolean onlyShowTag) {
        this.onlyShowTag = onlyShowTag;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(!onlyShowTag);
        }
    }

    public void setTags(String... tags) {
        removeAllViews();
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setPadding(gap, gap / 2, gap, gap / 2);
            view.setClickable(!onlyShowTag);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            int w = getChildAt(i).getMeasuredWidth();
            // The x > 0 test puts a tag wider than the group alone on its own row, instead of
            // leaving an empty row before it. With a width of 300, tags of 120 and a gap of 16,
            // the first tag sits at 0 and the second at 136, while the third (272 + 120 > 300)
            // wraps.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // x includes the gap after each tag, so the wrap test counts the gap before the next
            // tag but never a gap after the last one.
            x += w + gap;
            rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
        }
        // The height is the top of the last row plus that row's height, with no trailing gap,
        // clamped by resolveSize. The width is always the spec's size, whatever its mode.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int w = getChildAt(i).getMeasuredWidth();
            int h = getChildAt(i).getMeasuredHeight();
            // This is the same wrap rule as onMeasure, so every tag lands where it was counted.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // Positions are relative to the group, starting at its top-left corner.
            getChildAt(i).layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
