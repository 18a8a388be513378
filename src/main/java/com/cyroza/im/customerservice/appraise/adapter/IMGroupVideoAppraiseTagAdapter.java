/*
 * Flow-layout adapter for appraisal tags that leaves all per-item binding to a LoadData callback.
 * It owns one tags list and hands that same list to DataFlowAdapter as its data. Each setTags call
 * refills the list in place, empties selectedTags and refreshes the view through setData. Every
 * item uses the single layout registered for view type 0.
 */
package com.cyroza.im.customerservice.appraise.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.adapter.DataFlowAdapter;
import com.cyroza.mobile.widget.flow.adapter.FlowViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IMGroupVideoAppraiseTagAdapter<TagListBean, VH extends FlowViewHolder> extends DataFlowAdapter<TagListBean, VH> {
    private Context context;
    private List<TagListBean> tags;
    private List<TagListBean> selectedTags;
    private LoadData<TagListBean> loadListener;
    private boolean editable;

    public IMGroupVideoAppraiseTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
        selectedTags = new ArrayList<>();
        setData(tags);
        bindLayout(0, R.layout.im_chat_group_video_appraise_card_tag);
    }

    public void setTags(List<TagListBean> tags, boolean editable) {
        this.editable = editable;
        // The argument must be a list other than the one getTags returns, because this list is
        // cleared before the copy and would end up empty.
        this.tags.clear();
        this.selectedTags.clear();
        this.tags.addAll(tags);
        setData(this.tags);
    }

    public void setLoadListener(LoadData<TagListBean> loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void setData(List<TagListBean> list) {
        super.setData(list);
        notifyDataSetChanged();
    }

    @Override
    public List<TagListBean> getData() {
        return this.tags;
    }

    public List<TagListBean> getTags() {
        return tags;
    }

    public List<TagListBean> getSelectedTags() {
        return selectedTags;
    }

    @Override
    public void bindItem(VH holder, final int position, final TagListBean data) {
        if (loadListener != null) {
            // The callback receives the current editable flag in its disabled parameter; with no
            // listener set, items stay as inflated.
            loadListener.onLoadData(position, data, (CheckBox) holder.findView(R.id.cb_tag), editable);
        }
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public interface LoadData<TagListBean> {
        void onLoadData(int position, TagListBean data, CheckBox cbTag, boolean disabled);
    }
}
