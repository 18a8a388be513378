/*
 * Builds a sticky-header decoration for a list. setAdapter and setRecyclerView must both be called
 * before build, which adds the decoration to the list and returns it. The decoration asks the
 * provider which positions are headers, creates each header's BaseHolder through it, and binds a
 * header again through bindHolder2 using the holder kept for that position.
 */
package cn.cyroza.staff.buss.guidelist.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Pins an adapter's header rows to the top of its list: build() puts a StickyHeaderDecoration on
 * the list whose header views the adapter (a StickyHeaderProvider) makes and binds.
 */
public class HeaderCache {
    private StickyHeaderProvider provider;
    private RecyclerView recyclerView;
    /**
     * Header holders keyed by adapter position. A position's holder is replaced each time the
     * decoration creates a view for it, and entries are never removed.
     */
    private final Map<Integer, BaseHolder> holders = new HashMap<>();

    public HeaderCache setAdapter(StickyHeaderProvider provider) {
        this.provider = provider;
        return this;
    }

    public HeaderCache setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeaderDecoration build() {
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new StickyAdapter<ItemViewHolder>() {
            @Override
            public boolean isHeader(int itemPosition) {
                return provider.isStickyHeader(itemPosition);
            }

            @Override
            public ItemViewHolder createViewHolder(ViewGroup parent, int headerPosition) {
                BaseHolder holder = provider.createItemHolder(parent, headerPosition);
                holders.put(headerPosition, holder);
                // The decoration only gets a plain ItemViewHolder around the provider holder's
                // view; the provider's own holder is kept in holders so that binding can reach it.
                return new ItemViewHolder(holder.itemView);
            }

            @Override
            public void bindViewHolder(ItemViewHolder viewholder, int headerPosition) {
                BaseHolder holder = holders.get(headerPosition);
                // A position whose view was never created through this cache is not bound.
                if (holder != null) {
                    provider.bindHolder2(holder, headerPosition);
                }
            }
        });
        // Throws NullPointerException if setRecyclerView was not called first.
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }
}
