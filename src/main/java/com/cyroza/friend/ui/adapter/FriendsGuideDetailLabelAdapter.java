/*
 * Backs a FlowView with a list of plain strings, each bound into a single text item layout
 * registered for view type 0. It declares a LoadData callback interface of its own. That interface
 * is separate from SimpleFlowAdapter.LoadData, which FriendsAddGroupAdapter uses.
 */
package com.cyroza.friend.ui.adapter;

import android.widget.TextView;

import com.cyroza.friend.R;
import com.cyroza.mobile.widget.flow.adapter.FlowViewHolder;
import com.cyroza.mobile.widget.flow.adapter.SimpleFlowAdapter;

import java.util.List;

public class FriendsGuideDetailLabelAdapter extends SimpleFlowAdapter<String, FlowViewHolder> {
    private List<String> items;

    public FriendsGuideDetailLabelAdapter(List<String> items) {
        // Passes the list to the base adapter and also keeps it locally. bindItem uses the local
        // reference only as a null guard.
        setData(items);
        this.items = items;
        bindLayout(0, R.layout.friends_guider_atcategory_item);
    }

    @Override
    public int getViewType(int position) {
        // Every item uses view type 0, the only layout registered in the constructor.
        return 0;
    }

    @Override
    public void bindItem(FlowViewHolder viewHolder, int viewType, String data) {
        // With a null list no text is set. The data argument comes from the base adapter.
        if (items != null) {
            TextView tvFlowViewSimpleText = viewHolder.findTextView(R.id.tv_flow_view_simple_text);
            tvFlowViewSimpleText.setText(data);
        }
    }

    public interface LoadData<V> {
        void onLoadData(int viewType, V data, TextView textView);
    }
}
