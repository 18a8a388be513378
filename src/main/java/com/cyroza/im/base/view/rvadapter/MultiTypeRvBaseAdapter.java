/*
 * RecyclerView adapter that keeps its own list of items and lets registered ItemViewDelegates
 * choose the row layout and bind each row. getItemViewType asks the delegate manager for a type,
 * createItemViewHolder inflates that delegate's layout and attaches click listeners, and binding
 * routes through convert2 back to the delegate. Subclasses customise it through the hooks
 * setupItemView, isItemClickEnabled and addItemDelegate. setItems replaces the contents without
 * notifying, while updateItem replaces one entry and calls notifyItemChanged itself.
 */
package com.cyroza.im.base.view.rvadapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.view.rvadapter.base.ItemViewDelegate;
import com.cyroza.im.base.view.rvadapter.base.ItemViewDelegateManager;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeRvBaseAdapter<T> extends RecyclerView.Adapter {
    protected List<T> items;
    /**
     * Maps each view type to the delegate that owns its layout and binding; createItemViewHolder
     * and convert2 both read from it.
     */
    protected ItemViewDelegateManager<T> delegateManager;//多条目类型管理类
    protected OnItemClickListener onItemClickListener;//条目点击接口
    protected Context context;

    /**
     * delegateManager is created here as well as in the two-argument constructor.
     */
    public MultiTypeRvBaseAdapter(Context context) {
        this.context = context;
        // items has no initializer, so at this point it is always null and a fresh list is
        // created.
        if (items == null) {
            items = new ArrayList<>();
        }
        delegateManager = new ItemViewDelegateManager<>();
    }

    public MultiTypeRvBaseAdapter(Context context, List<T> items) {
        this.context = context;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The elements are copied into the adapter's own list, so later adds or removes on the
        // caller's list do not change what the adapter shows.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        delegateManager = new ItemViewDelegateManager<>();
    }


    @Override
    public int getItemViewType(int position) {
        // With no delegates registered, the base RecyclerView implementation returns 0 for every
        // position.
        if (!isMultiType()) {
            return super.getItemViewType(position);
        }
        return delegateManager.getItemViewType(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolderWithPayloads((ViewHolder) holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }


    /**
     * 创建单个条目
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The viewType reaching here is one that getItemViewType produced from the same delegate
        // manager.
        ItemViewDelegate itemViewDelegate = delegateManager.getItemViewDelegate(viewType);
        int layoutId = itemViewDelegate.getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(context, parent, layoutId);
        // setupItemView runs once per created holder, before click listeners are attached, not on
        // every bind.
        setupItemView(holder, holder.getConvertView());
        Log.e("MultiTypeRvBaseAdapter","isParentNull"+(holder.itemView.getParent()==null));
        setItemClickListeners(parent, holder, viewType);
        return holder;
    }

    /**
     * 转化View
     */
    public void convert2(ViewHolder holder, T t) {
        // The position handed to the delegate is the holder's current adapter position, not the
        // position argument of bindItemViewHolder.
        delegateManager.convert(holder,t, holder.getAdapterPosition());
    }

    protected void setItemClickListeners(ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        // Subclasses return false from isItemClickEnabled to leave a view type without click or
        // long-click handlers.
        if (!isItemClickEnabled(viewType)) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time so it reflects moves since binding.
                    // RecyclerView returns NO_POSITION (-1) when the item has been removed but
                    // layout has not caught up.
                    int position = viewHolder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, viewHolder, position);
                }
                // Analytics tracking runs on every click, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    // The listener's result decides whether the long press is consumed; without a
                    // listener, false lets the event continue.
                    return onItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                return false;
            }
        });
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        convert2(holder,items.get(position));
    }

    /**
     * 添加条目类型
     */
    public MultiTypeRvBaseAdapter addItemDelegate(ItemViewDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    protected boolean isMultiType() {
        // Registering one delegate is enough to make this true; SingleTypeRvBaseAdapter always
        // registers one.
        return delegateManager.getItemViewDelegateCount() > 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }


    /**
     * 带payloads的绑定，交由父类处理
     */
    public void bindViewHolderWithPayloads(ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView.Adapter's default payload overload calls onBindViewHolder(holder,
        // position), so payloads are ignored and the row is fully rebound.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Empty hook; subclasses override it to prepare a newly inflated row once.
     */
    public void setupItemView(ViewHolder holder, View convertView) {

    }

    /**
     * 条目点击是否可用
     */
    protected boolean isItemClickEnabled(int viewType) {
        return true;
    }

    /**
     * 获取指定位置数据
     */
    public T getItem(int position) {
        if (items == null && items.isEmpty()) {
            return null;
        } else {
            // Any out-of-range position returns null. For example, with 3 items, positions 0–2
            // return elements and position 3 or -1 returns null.
            if (position > -1 && position < items.size())
                return items.get(position);
            else {
                return null;
            }
        }
    }

    /**
     * 设置数据
     */
    public void setItems(List<T> items) {
        // Contents are replaced in place and no notify call is made, so the caller must notify the
        // adapter afterwards.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    /**
     * 局部更新
     */
    public void updateItem(int position, T item) {
        if (items != null && !items.isEmpty()) {
            int max = items.size() - 1;
            // With 5 items max is 4, so position 5 or -1 is logged and ignored; the list is never
            // grown here.
            if (position < 0 || position > max) {
                Log.e("RVAdapter", "position is out of list size");
                return;
            }
            items.set(position, item);
            notifyItemChanged(position);
        } else {
            Log.e("RVAdapter", "list null or empty,cannot be update");
        }
    }
}
