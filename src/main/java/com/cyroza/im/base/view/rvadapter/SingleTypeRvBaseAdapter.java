/*
 * Turns the multi-type adapter into a one-layout adapter: the constructor registers a single
 * delegate that matches every item and forwards its layout and binding to this subclass's
 * getItemViewLayoutId and convert. A subclass therefore only implements those two methods.
 */
package com.cyroza.im.base.view.rvadapter;

import android.content.Context;

import com.cyroza.im.base.view.rvadapter.base.ItemViewDelegate;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;

import java.util.List;

public  abstract class SingleTypeRvBaseAdapter<T> extends MultiTypeRvBaseAdapter<T> implements ItemViewDelegate<T> {

    public SingleTypeRvBaseAdapter(Context context) {
        // A null list is accepted; the superclass then starts with an empty list.
        this(context, null);
    }

    public SingleTypeRvBaseAdapter(Context context, List<T> items) {
        super(context, items);
        // The delegate is registered in the constructor, so isMultiType is true from the start and
        // every row goes through this delegate.
        addItemDelegate(new ItemViewDelegate<T>() {

            @Override
            public int getItemViewLayoutId() {
                return SingleTypeRvBaseAdapter.this.getItemViewLayoutId();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Matches every item, so each row uses the subclass's single layout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                SingleTypeRvBaseAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * 禁用多类型model，单类型回调isForViewType(item, position)
     */
    @Override
    public final boolean isForViewType(T item, int position) {
        // Declared final so subclasses cannot change how items are matched.
        return true;
    }

}
