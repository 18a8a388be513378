/*
 * Flow-layout adapter whose items are check boxes. It hands each item's data, position and check
 * box to a LoadData callback instead of binding views itself. It also carries one
 * CardFeedback.Commont that callers set and read back.
 */
package com.cyroza.im.customerservice.chat.view.holder.view;

import android.widget.CheckBox;

import com.cyroza.im.customerservice.chat.bean.msg.CardFeedback;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.adapter.DataFlowAdapter;
import com.cyroza.mobile.widget.flow.adapter.FlowViewHolder;

import java.util.List;

public class CheckBoxFlowAdapter<T, VH extends FlowViewHolder> extends DataFlowAdapter<T, VH> {

    private LoadData<T> loadData;
    /**
     * Held only for callers through setCommont and getCommont; nothing in this adapter reads it.
     */
    private CardFeedback.Commont commont;

    public void setCommont(CardFeedback.Commont commont) {
        this.commont = commont;
    }

    public CardFeedback.Commont getCommont() {
        return commont;
    }

    public CheckBoxFlowAdapter() {
        super();
    }

    public CheckBoxFlowAdapter(List<T> list) {
        super();
        setData(list);
        // Only this constructor binds a layout, and it binds it to view type 0, the one type
        // getViewType returns. The no-argument constructor leaves both data and layout for the
        // caller to set.
        bindLayout(0, R.layout.im_flowview_checkbox);
    }


    public void setLoadData(LoadData<T> loadData) {
        this.loadData = loadData;
    }

    /**
     * 为子视图数据适配器方法
     *
     * @param viewHolder   这是条目的视图持有者
     * @param dataPosition 这是条目在数据集中的位置
     * @param data         这是条目的数据源
     */
    @Override
    public void bindItem(VH viewHolder, int dataPosition, T data) {
        if (loadData != null) {
            // With no LoadData set, items are left as inflated. The view under the simple-text id
            // is cast to CheckBox, so the bound layout must declare that view as a CheckBox or the
            // cast throws ClassCastException.
            loadData.onLoadData(dataPosition, data, (CheckBox) viewHolder.findTextView(R.id.tv_flow_view_simple_text));
        }
    }

    /**
     * 为流布局适配子视图类型方法,所有条目使用同一类型
     *
     * @param dataPosition 这是条目位置的索引
     * @return 这是返回条目位置数据的最终类型
     */
    @Override
    public int getViewType(int dataPosition) {
        return 0;
    }

    /**
     * 加载数据
     */
    public interface LoadData<V> {
        /**
         * 加载V类型的数据,子视图条目索引值,视图
         *
         * @param data         这是条目数据
         * @param dataPosition 这是条目位置
         * @param checkBox     这是条目视图
         */
        void onLoadData(int dataPosition, V data, CheckBox checkBox);
    }
}
