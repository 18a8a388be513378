/*
 * Builds and drives the row of product filter options shown by a LinearityView. Each item view is
 * inflated with a ProductTopHolder stored in its tag, and the selection callbacks fetch that
 * holder back to set its text highlight and arrow state. A selection or activation usually ends by
 * sending a RefreshEvent to targetClass, carrying the position and that item's bean. Items whose
 * holder type is below -1 only send that event. The field selectedPosition keeps the selection
 * from before super.onItemSelected runs, so updateSelection can tell a repeat click from a move to
 * another item.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.productfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemTopBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh.RefreshEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.product2.ProductTopHolder;
import cn.cyroza.staff.buss.guide.orderlist.widget.linearityview.LinearityView;
import cn.cyroza.staff.buss.guide.orderlist.widget.linearityview.adapter.LinearityAdapter;

/**
 * 选项列表item
 */
public class ProductTopFilterHolder extends LinearityAdapter<GuideProductItemTopBean, LinearityView> {

    /**
     * Receiver class passed to sendEvent for every RefreshEvent this adapter sends.
     */
    private Class<?> targetClass;
    /**
     * Selection recorded just before super.onItemSelected is called. The value -1 means none yet,
     * and updateSelection then skips resetting an old arrow.
     */
    private int selectedPosition = -1;
    /**
     * True while the latest selected position is the last data index. In that case updateSelection
     * changes no arrows.
     */
    private boolean isLastItem = false;

    public ProductTopFilterHolder(LinearityView orderProductView, Class<?> targetClass) {
        super(orderProductView);
        this.targetClass = targetClass;
    }

    @Override
    public View createItemView(int position, LinearityView orderProductView) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gu_orderlist_product_top_item_filter,
                                                     orderProductView, false);
        ProductTopHolder productTopHolder = new ProductTopHolder(getContext(), view);
        productTopHolder.setPosition(position);
        productTopHolder.setData(getData().get(position));
        // Stored under a fixed id so onItemSelected, onItemActivated and updateSelection can get
        // the holder back from the view without keeping a separate list.
        view.setTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id, productTopHolder);
        return view;
    }

    /**
     * 切换选中时改变字体颜色
     */
    @Override
    public void onItemSelected(LinearityView orderProductView, int position) {
        ViewGroup viewGroup = orderProductView.getChildParentView();
        if (viewGroup == null) {
            return;
        }

        ProductTopHolder productTopHolder = (ProductTopHolder) viewGroup.getChildAt(position)
                .getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);

        // With 4 items, position 3 sets this flag and positions 0 to 2 clear it.
        if (position == getData().size() - 1) {
            isLastItem = true;
        } else {
            isLastItem = false;
        }

        //return;的情况下，代表点击的是当前已经选中的item
        if (position == getSelectedPosition() && productTopHolder.getType() == -1) {
            return;
        }

        //类型小于-1时只发送事件，不切换选中态
        if (productTopHolder.getType() < -1) {

            GuideBaseEvent.builder(RefreshEvent.class)
                    .setFromClass(this.getClass())// 告诉事件框架,消息来自于哪个类,并完成发送
                    .setPosition(position).setTag(getData().get(position))
                    .setEventType(0).sendEvent(getContext(), targetClass);

            return;
        }

        //取消上一个选中项的高亮
        if (getSelectedPosition() < viewGroup.getChildCount()) {
            ProductTopHolder productTopHolderFus = (ProductTopHolder) viewGroup
                    .getChildAt(getSelectedPosition())
                    .getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
            productTopHolderFus.setTextHighlighted(false);
        }

        productTopHolder.setTextHighlighted(true);

        // Read before super.onItemSelected is called, so it holds the selection from before this
        // click for updateSelection to compare against.
        selectedPosition = getSelectedPosition();

        super.onItemSelected(orderProductView, position);
        updateSelection();

        GuideBaseEvent.builder(RefreshEvent.class)
                .setFromClass(this.getClass())// 告诉事件框架,消息来自于哪个类,并完成发送
                .setPosition(position).setTag(getData().get(position))
                .setEventType(0).sendEvent(getContext(), targetClass);
    }

    @Override
    public void onItemActivated(LinearityView orderProductView, int position) {
        // Unlike onItemSelected, this highlights the item and sends the event without clearing any
        // other highlight or touching arrows.
        super.onItemActivated(orderProductView, position);
        ProductTopHolder productTopHolder = (ProductTopHolder) orderProductView
                .getChildParentView().getChildAt(position)
                .getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
        productTopHolder.setTextHighlighted(true);

        GuideBaseEvent.builder(RefreshEvent.class)
                .setFromClass(this.getClass())// 告诉事件框架,消息来自于哪个类,并完成发送
                .setPosition(position).setTag(getData().get(position))
                .setEventType(0).sendEvent(getContext(), targetClass);
    }

    /**
     * 更新筛选条件的选中效果
     */
    public void updateSelection() {
        if (getCount() > 0 && !isLastItem) {

            ProductTopHolder productTopHolder = (ProductTopHolder) getItemView(getSelectedPosition())
                    .getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);

            // Equal values mean the same item was chosen again: a holder of type 2 gets arrow
            // state 1, and any other type gets 2. Moving from item 0 to item 2 instead sets item
            // 0's arrow to 0 and item 2's arrow to 2.
            if (selectedPosition == getSelectedPosition()) {
                //再次点击同一项时在两种状态间切换
                if (productTopHolder.getType() == 2) {
                    productTopHolder.updateArrow(1);
                } else {
                    productTopHolder.updateArrow(2);
                }
            } else {
                if (selectedPosition != -1) {
                    ProductTopHolder productTopHolderFus = (ProductTopHolder) getItemView(
                            selectedPosition)
                            .getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
                    productTopHolderFus
                            .updateArrow(0);
                }
                productTopHolder.updateArrow(2);
            }
        }
    }
}
