/*
 * Flow-layout adapter for selectable reasons shown as check boxes. Binding each item is left to a
 * LoadData callback, which gets the item's position, its data and its check box. One Reason object
 * can also be stored on the adapter and read back by callers, for example to remember a choice.
 */
package com.cyroza.im.customerservice.chat.view.holder.view;

import android.widget.CheckBox;

import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.adapter.DataFlowAdapter;
import com.cyroza.mobile.widget.flow.adapter.FlowViewHolder;

import java.util.List;

public class MessageSwitchResonFlowAdapter<T, VH extends FlowViewHolder> extends DataFlowAdapter<T, VH> {

    private LoadData<T> loadData;
    /**
     * The adapter itself never reads this; it is stored only through setReason and read through
     * getReason.
     */
    private CustomerServiceMesSwitchResponse.MesSwitchData.Reason reason;

    public void setReason(CustomerServiceMesSwitchResponse.MesSwitchData.Reason reason) {
        this.reason = reason;
    }

    public CustomerServiceMesSwitchResponse.MesSwitchData.Reason getReason() {
        return reason;
    }

    public MessageSwitchResonFlowAdapter() {
        super();
    }

    public MessageSwitchResonFlowAdapter(List<T> list) {
        super();
        setData(list);
        // The reason check-box layout is registered for view type 0, which getViewType returns for
        // every item. The no-argument constructor registers no layout and sets no data.
        bindLayout(0, R.layout.im_flowview_reason_checkbox);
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
            // Items bind only when a LoadData callback was set before binding. The reason layout
            // must make the view under this id a CheckBox, since the cast fails for any other
            // TextView.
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
