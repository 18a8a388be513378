/*
 * Adapter for a LinearityView that builds one item view per GuideProductItemTopBean and keeps a
 * ProductTopHolder in each view's tag. On selection it ignores repeat taps on items without a sort
 * arrow. Items whose sort type is below -1 only open a filter panel. Any other tap moves the text
 * highlight, flips or resets the sort arrows through refreshSelection, and sends a FilterEvent to
 * targetClass. selectedPosition keeps the previous index so it can be compared with the base
 * class's current one after super.onItemSelected runs.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.product.top.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemTopBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.category.FilterEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.product.top.holder.ProductTopHolder;
import cn.cyroza.staff.buss.guide.orderlist.widget.linearityview.LinearityView;
import cn.cyroza.staff.buss.guide.orderlist.widget.linearityview.adapter.LinearityItemAdapter;

public class ProductTopAdapter extends LinearityItemAdapter<GuideProductItemTopBean, LinearityView> {
    /**
     * 记录搜索结果列表按某指标排序时最后一次被选中的位置
     */
    private int selectedPosition = -1;
    /**
     * Destination class that every FilterEvent started by this adapter is sent to.
     */
    private Class<?> targetClass;

    /**
     * True when the latest selection was the last data item; refreshSelection then skips arrow
     * changes entirely.
     */
    private boolean lastItem = false;

    public ProductTopAdapter(LinearityView widget, Class<?> targetClass) {
        super(widget);
        this.targetClass = targetClass;
    }

    @Override
    public View createItemView(int position, LinearityView widget) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gu_orderlist_product_top_item_filter, widget, false);
        ProductTopHolder holder = new ProductTopHolder(getContext(), view);
        holder.setPosition(position);
        holder.bindItem(getData().get(position));
        // The holder is stored under this tag id so that onItemSelected, onItemBound and
        // refreshSelection can get it back from the child view.
        view.setTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id, holder);
        return view;
    }

    @Override
    public void onItemSelected(LinearityView widget, int position) {
        ViewGroup group = widget.getChildParentView();
        if(group == null) {
            return;
        }
        // The child index is assumed to match the data index, because createItemView builds one
        // view per position.
        View view = group.getChildAt(position);
        ProductTopHolder holder = (ProductTopHolder) view.getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);

        if(position == getData().size() - 1){
            lastItem = true;
        }else{
            lastItem = false;
        }
        //过滤重复选中事件
        if (position == getSelectedPosition() && holder.getSortType() == -1) {
            return;
        }
        //弹出面板
        if (holder.getSortType() < -1) {
            FilterEvent filterEvent = BaseEvent.create(FilterEvent.class);
            filterEvent.setTargetClass(getClass()).setCode(position).setData(getData().get(position)).setPosition(0).start(getContext(), targetClass);
            return;
        }

        //取消上一个选中条目的选中状态
        if ( getSelectedPosition() < group.getChildCount()) {
            View vold = group.getChildAt(getSelectedPosition());
            ProductTopHolder holderold = (ProductTopHolder) vold.getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
            holderold.setSelected(false);

        }
        holder.setSelected(true);
        // Records the old selected index before super.onItemSelected replaces it, so
        // refreshSelection can tell a repeat tap from a new item.
        selectedPosition = getSelectedPosition();
        super.onItemSelected(widget, position);
        refreshSelection();
        FilterEvent filterEvent = BaseEvent.create(FilterEvent.class);
        filterEvent.setTargetClass(getClass()).setCode(position).setData(getData().get(position)).setPosition(0).start(getContext(), targetClass);
    }

    @Override
    public void onItemBound(LinearityView widget, int position) {
        // The first binding highlights the item and sends its FilterEvent without touching sort
        // arrows.
        super.onItemBound(widget, position);
        View view = widget.getChildParentView().getChildAt(position);
        ProductTopHolder holder = (ProductTopHolder) view.getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
        holder.setSelected(true);
        FilterEvent filterEvent = BaseEvent.create(FilterEvent.class);
        filterEvent.setTargetClass(getClass()).setCode(position).setData(getData().get(position)).setPosition(0).start(getContext(), targetClass);
    }

    /**
     * Compares the recorded previous index with the current one: a repeat tap flips the arrow
     * between up (2) and down (1); a new item resets the old arrow to 0 and starts at up.
     */
    public void refreshSelection() {
        int totleCount = getCount();
        View currentView;
        ProductTopHolder currentHolder;
        // Does nothing when there are no items or the last item was picked.
        if (totleCount > 0 && !lastItem) {
            currentView = getChildView(getSelectedPosition());
            currentHolder = (ProductTopHolder) currentView.getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
            //同一个条目选择
            if (selectedPosition == getSelectedPosition()) {
                if (currentHolder.getSortType() == 2) {
                    currentHolder.setSortType(1);
                } else {
                    currentHolder.setSortType(2);
                }
            } else {
                // -1 means nothing was selected before, so there is no old arrow to reset.
                if (selectedPosition != -1) {
                    View oldView = getChildView(selectedPosition);
                    ProductTopHolder oldHolder = (ProductTopHolder) oldView.getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
                    oldHolder.setSortType(0);
                }
                currentHolder.setSortType(2);
            }
        }
    }
}
