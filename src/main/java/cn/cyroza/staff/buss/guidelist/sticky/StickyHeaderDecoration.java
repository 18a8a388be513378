/*
 * Draws a pinned copy of the current section header over a RecyclerView and records where it was
 * drawn so touches can be matched to it. On each draw pass onDrawOver collects the header rows
 * among the visible children and makes sure each has a measured holder from the StickyAdapter in
 * the cache. It then picks one holder and an upward offset: the last cached header before the
 * first visible row, the previous section's header pushed up by an incoming one, or a partly
 * scrolled-off header pinned or pushed by the next. drawHeader stores the drawn area as a
 * HeaderBounds tag, which findHeaderViewAt reads.
 */
package cn.cyroza.staff.buss.guidelist.sticky;

import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 吸顶分割线
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private StickyAdapter adapter;
    /**
     * Off-screen header holders keyed by adapter position widened to long; findStickyPosition can
     * only return positions that are keys here.
     */
    private Map<Long,RecyclerView.ViewHolder> viewHolderCache;
    private int maxHeaders = 3;
    /**
     * Scratch values for a single draw pass; stickyPosition keeps the last header position
     * returned by findStickyPosition, starting at -1.
     */
    int childCount, adapterPosition, headerCount, stickyPosition = -1;
    /**
     * Sorted snapshot of the cache keys, rebuilt only when findStickyPosition decides to refresh
     * it.
     */
    List<Long> cachedKeys;
    int childIndex;

    public StickyHeaderDecoration(StickyAdapter adapter) {
        this.adapter = adapter;
        viewHolderCache = new HashMap<>();
    }

    private boolean isHeader(int itemPosition) {
        return adapter.isHeader(itemPosition);
    }

    /**
     * Returns the largest cached header position not above adapterPos, or -1 if there is none. For
     * example, keys {0, 5, 12} and adapterPos 8 give 5.
     */
    private int findStickyPosition(int adapterPos) {
        // Because && binds tighter than ||, the keys are re-sorted when no sticky position is set
        // yet or when the last one lies before adapterPos; otherwise the earlier snapshot is
        // reused.
        if (stickyPosition < 0 || stickyPosition > -1 && stickyPosition < adapterPos) {
            cachedKeys = new ArrayList(viewHolderCache.keySet());
            Collections.sort(cachedKeys, new Comparator<Long>() {
                @Override
                public int compare(Long lhs, Long rhs) {
                    return compareKeys(lhs, rhs);
                }

                public int compareKeys(Long lhs, Long rhs) {
                    return lhs.compareTo(rhs);
                }
            });
        }
        // No snapshot has been taken yet, so there is nothing to search.
        if (cachedKeys == null) {
            return -1;
        }
        // The keys are scanned from the largest down, so the first match is the nearest header at
        // or before adapterPos.
        for (int i = cachedKeys.size() - 1; i >= 0; i--) {
            int potentialStickyPosition = cachedKeys.get(i).intValue();
            if (adapterPos == potentialStickyPosition || adapterPos > potentialStickyPosition) {
                stickyPosition = potentialStickyPosition;
                return stickyPosition;
            }
        }
        return -1;
    }

    /**
     * Returns the cached holder for stickyPosition, or null for a negative position. On a miss,
     * measureHeader stores the new holder under the same long key, so the recursive call then
     * returns it from the cache.
     */
    private RecyclerView.ViewHolder obtainHeaderHolder(RecyclerView parent, int stickyPosition, HeaderRect mStickyHeaderRect) {
        if (stickyPosition < 0) {
            return null;
        }
        long holderId = stickyPosition;
        if (viewHolderCache.containsKey(holderId)) {
            return viewHolderCache.get(holderId);
        }
        measureHeader(parent, stickyPosition, mStickyHeaderRect);
        return obtainHeaderHolder(parent, stickyPosition, mStickyHeaderRect);
    }

    /**
     * Builds and binds a holder for headerPosition, then sizes it from the on-screen header's
     * rect. A non-negative rect dimension makes getChildMeasureSpec return an EXACTLY spec of that
     * size, so the copy matches the visible row.
     */
    private void measureHeader(RecyclerView parent, int headerPosition, HeaderRect mStickyHeaderRect) {
        if (!viewHolderCache.containsKey(headerPosition)) {
            ItemViewHolder newHolder = adapter.createViewHolder(parent, headerPosition);
            View headerView = newHolder.rootView;
            adapter.bindViewHolder(newHolder, headerPosition);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            headerView.measure(
                    ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), mStickyHeaderRect.getWidth()),
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), mStickyHeaderRect.getHeight()));
            // The view needs layout bounds, not just a measured size, before draw() renders it at
            // the measured size.
            headerView.layout(0, 0, mStickyHeaderRect.getWidth(), mStickyHeaderRect.getHeight());
            this.viewHolderCache.put((long) headerPosition,newHolder);
        }
    }
    /**
     * Parallel lists filled in child order: index i holds the rect and the adapter position of the
     * same visible header.
     */
    List<HeaderRect> headerRects = new ArrayList<>();
    List<Integer> headerPositions = new ArrayList();

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        childCount = parent.getChildCount();
        headerRects.clear();
        headerPositions.clear();
        // Bounds from the previous draw are emptied; only a header drawn in this pass can be hit.
        for (RecyclerView.ViewHolder cached : viewHolderCache.values()) {
            if (cached.itemView.getTag() instanceof HeaderBounds) {
                HeaderBounds stale = (HeaderBounds) cached.itemView.getTag();
                stale.top = stale.bottom = 0;
            }
        }
        collectHeaders(parent, childCount, headerRects, headerPositions);
        measureHeaders(parent, headerRects, headerPositions);
        // No header row is visible, so the nearest cached header above the first visible row is
        // drawn pinned at the top.
        if (headerPositions.size() < 1 && childCount >= 1) {
            View v = parent.getChildAt(0);
            int adapterPos = parent.getChildAdapterPosition(v);
            int headerPos = findStickyPosition(adapterPos);
            // This rect supplies the left edge when the holder has no bounds tag yet, and the
            // sizes if the holder still has to be measured.
            HeaderRect mStickyHeaderRect = new HeaderRect((int) v.getY(),v.getLeft(), v.getMeasuredWidth(),v.getMeasuredHeight());
            RecyclerView.ViewHolder stickyHolder = obtainHeaderHolder(parent, headerPos, mStickyHeaderRect);
            if (stickyHolder != null) {
                drawHeader(c, mStickyHeaderRect, stickyHolder.itemView, 0);
                return;
            }
        }
        // Only the first visible header decides what is drawn; the loop body runs at most once.
        for (int i = 0; i < headerPositions.size() && i < 1; i++) {
            int headerAdapterPos = headerPositions.get(i).intValue();
            HeaderRect currentHeaderRect = headerRects.get(i);
            if (i == 0) {
                // The first visible header is still below the top edge, so the previous section's
                // header is drawn above it. Its offset is top minus its height, for example 30 -
                // 80 = -50, so it slides up as the new header rises.
                if (currentHeaderRect.getTop() > 0) {
                    int previousAdapterPos = headerAdapterPos - 1;
                    int overridePos = findStickyPosition(previousAdapterPos);
                    if (overridePos >= 0 && currentHeaderRect.getTop() > 0) {
                        View overrideView = obtainHeaderHolder(parent, overridePos, headerRects.get(i)).itemView;
                        drawHeader(c, currentHeaderRect, overrideView, currentHeaderRect.getTop() - overrideView.getHeight());
                        return;
                    }
                } else if (currentHeaderRect.getTop() < 0) {
                    if (1 < headerPositions.size() && i < 2) {
                        // There is still room above the next header, so the current one is pinned
                        // at offset 0.
                        if (headerRects.get(1).getTop() > currentHeaderRect.getHeight()) {
                            View currentView = obtainHeaderHolder(parent, headerAdapterPos, currentHeaderRect).itemView;
                            c.save();
                            drawHeader(c, currentHeaderRect, currentView, 0);
                            return;
                        } else if (headerRects.get(1).getTop() == currentHeaderRect.getTop() + currentHeaderRect.getHeight()) {
                            return;
                        }
                        View currentView = obtainHeaderHolder(parent, headerAdapterPos, currentHeaderRect).itemView;
                        c.save();
                        // The next header is pushing up: with height 80 and the next top at 50,
                        // the copy is drawn at -30.
                        drawHeader(c, currentHeaderRect, currentView, headerRects.get(1).getTop() - currentHeaderRect.getHeight());
                        return;
                    }
                    // With only one visible header, the partly scrolled-off header is pinned at
                    // the top.
                    if (headerPositions.size() < 2) {
                        View currentView = obtainHeaderHolder(parent, headerAdapterPos, currentHeaderRect).itemView;
                        if (currentView != null) {
                            drawHeader(c, currentHeaderRect, currentView, 0);
                            return;
                        }
                    }
                }
            }

        }
    }

    /**
     * Records every visible header child from top to bottom. A header whose y equals the last
     * recorded top replaces that entry, so the list never holds two headers at the same top.
     */
    private void collectHeaders(RecyclerView parent, int childCount, List<HeaderRect> headerRects, List<Integer> headerPositions) {
        for (childIndex = 0; childIndex < childCount; childIndex++) {
            View child = parent.getChildAt(childIndex);
            adapterPosition = parent.getChildAdapterPosition(child);
            if (isHeader(adapterPosition)) {
                headerCount = headerRects.size();
                if (headerCount > 0 && child.getY() == (float) headerRects.get(headerCount - 1).getTop()) {
                    headerRects.remove(headerCount - 1);
                    headerPositions.remove(headerCount - 1);
                }
                headerRects.add(new HeaderRect((int) child.getY(),child.getLeft(),child.getMeasuredWidth(), child.getMeasuredHeight()));
                headerPositions.add(adapterPosition);
            }
        }
    }

    private void measureHeaders(RecyclerView parent, List<HeaderRect> headerRects, List<Integer> headerPositions) {
        for (int i = 0; i < headerPositions.size(); i++) {
            measureHeader(parent, headerPositions.get(i).intValue(), headerRects.get(i));
        }
    }

    /**
     * Draws the holder translated to the given left edge and offset, with the offset clamped to at
     * most 0 so the copy never drops below the top edge. It also records the drawn area on the
     * view's tag in parent coordinates.
     */
    private void drawHeader(Canvas canvas, HeaderRect headerRect, View holder, int offset) {
        canvas.save();
        offset = Math.min(offset, 0);
        int left = 0;
        HeaderBounds headerBounds = null;
        // A view that already carries bounds keeps the left edge from its first draw; only its top
        // and bottom follow the new offset.
        if (holder.getTag() != null && holder.getTag() instanceof HeaderBounds) {
            headerBounds = (HeaderBounds) holder.getTag();
            left = headerBounds.left;
            headerBounds.top = offset;
            headerBounds.bottom = offset + holder.getMeasuredHeight();
        } else {
            left = headerRect.getLeft();
            headerBounds = new HeaderBounds(left, offset, left + holder.getMeasuredWidth(), offset + holder.getMeasuredHeight());
        }
        canvas.translate(left, offset);
        holder.setTag(headerBounds);
        holder.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the first cached header whose last drawn bounds strictly contain the point, in
     * HashMap order, or null. Points on an edge miss, and headers whose bounds onDrawOver zeroed
     * cannot match any y.
     */
    public View findHeaderViewAt(int x, int y) {
        Iterator<Map.Entry<Long, RecyclerView.ViewHolder>> iterator = viewHolderCache.entrySet().iterator();
        Map.Entry<Long, RecyclerView.ViewHolder> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            if (entry.getValue().itemView.getTag() != null) {
                HeaderBounds bounds = (HeaderBounds) entry.getValue().itemView.getTag();
                if (x > bounds.left && x < bounds.right && y > bounds.top && y < bounds.bottom) {
                    return entry.getValue().itemView;
                }
            }
        }
        return null;
    }

    /**
     * Snapshot of a visible header child: top comes from getY(), so it includes the view's
     * translation, and width and height are its measured size.
     */
    public class HeaderRect {
        public int top,width, left, height;

        public HeaderRect(int top,int left, int width,  int height) {
            this.top = top;
            this.left = left;
            this.height = height;
            this.width = width;
        }

        public int getTop() {
            return top;
        }
        public int getLeft() {
            return left;
        }
        public int getWidth() {
            return width;
        }
        public int getHeight() {
            return height;
        }
    }

    /**
     * Area where a header copy was last drawn, kept as that view's tag.
     */
    public class HeaderBounds {
        public int left, top, right, bottom;

        public HeaderBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
