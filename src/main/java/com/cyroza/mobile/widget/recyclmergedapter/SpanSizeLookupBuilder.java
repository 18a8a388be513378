/*
 * Builds grid span sizes for a composite adapter. Each global position is turned into an entry,
 * the entry is resolved to its innermost section adapter, and the span is looked up by that
 * adapter instance first, then by its exact class. Positions with no entry or no mapping take one
 * span.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cyroza.mobile.widget.recyclmergedapter.internal.AdapterUtils;

import java.util.WeakHashMap;

/**
 * SpanSizeLookupBuilder.
 */
public class SpanSizeLookupBuilder {
  private CompositeRecyclerAdapter recyclerAdapter;
  /**
   * Keys are adapter instances or Class objects; weak keys let a mapped adapter be collected,
   * which drops its span entry.
   */
  private WeakHashMap<Object, Integer> spanSizes = new WeakHashMap<>();

  public SpanSizeLookupBuilder(@NonNull CompositeRecyclerAdapter recyclerAdapter) {
    AdapterUtils.checkNotNull(recyclerAdapter);
    this.recyclerAdapter = recyclerAdapter;
  }

  public static class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    CompositeRecyclerAdapter recyclerAdapter;
    WeakHashMap<Object, Integer> spanSizeMapping;

    /**
     * Private, so only the enclosing builder can create a lookup sharing its adapter and mapping.
     */
    private GridSpanSizeLookup(@NonNull CompositeRecyclerAdapter recyclerAdapter,
        @NonNull WeakHashMap<Object, Integer> spanSizeMapping) {
      this.recyclerAdapter = recyclerAdapter;
      this.spanSizeMapping = spanSizeMapping;
    }

    @Override
    public int getSpanSize(int position) {
      // Example: with instance a mapped to 4 and ViewItem.class to 2, a position in a spans 4,
      // another ViewItem spans 2, anything else spans 1.
      AdapterEntry entry = recyclerAdapter.getEntry(position);
      if (entry == null) {
        return 1;
      }
      Integer spanSize = get(entry);
      return spanSize == null ? 1 : spanSize;
    }

    @Nullable
    private Integer get(AdapterEntry entry) {
      LocalAdapter localAdapter = AdapterUtils.getAdapter(entry);

      // 先判断指定的adapter对象是否设置了spanSize，否则判断adapter的class类型是否设置了spanSize
      if (spanSizeMapping.containsKey(localAdapter)) {
        return spanSizeMapping.get(localAdapter);
      } else if (spanSizeMapping.containsKey(localAdapter.getClass())) {
        return spanSizeMapping.get(localAdapter.getClass());
      }
      return null;
    }
  }

}
