package cn.cyroza.staff.buss.guidelist.sticky;

import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;

/**
 * An adapter whose rows of some kinds stay pinned at the top of the list while it scrolls past
 * them (see HeaderCache): it tells which rows those are and makes and binds their views.
 */
public interface StickyHeaderProvider {
    boolean isStickyHeader(int position);

    BaseHolder createItemHolder(ViewGroup parent, int position);

    void bindHolder2(BaseHolder holder, int position);
}
