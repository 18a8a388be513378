/*
 * Shows the chosen topic elements as logo cells, each with an operate button that reports its
 * element to TopicElementChangeListener with a true flag. setElements replaces the backing list
 * but does not refresh it, so the caller must notify the RecyclerView afterwards. Products and
 * shops are told apart by runtime type to pick which image URL to load.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicProductBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicShopBean;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ItemSelectOperateBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectElementRecyclerAdapter extends RecyclerView.Adapter {
    private final GBaseActivity activity;
    /**
     * Owned by the adapter and filled only by setElements, which copies the caller's entries.
     */
    private final List<TopicElementBean> elements;
    private TopicElementOperator.TopicElementChangeListener changeListener;

    public void setChangeListener(TopicElementOperator.TopicElementChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Logs the incoming size, then swaps the contents; no notify call is made here.
     */
    public void setElements(@NonNull List<TopicElementBean> list) {
        LogUtils.logDebug("ElementRecyclerAdpter", "topicElementBeanList size=" + list.size());
        elements.clear();
        elements.addAll(list);
    }

    public TopicSelectElementRecyclerAdapter(GBaseActivity activity) {
        super();
        this.activity = activity;
        elements = new ArrayList<>();
    }

    @NonNull
    public SelectedElement createHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSelectOperateBinding binding =
                DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.item_select_operate, parent, false);
        return new SelectedElement(binding);
    }

    public void bindHolder(@NonNull SelectedElement holder, final int position) {
        TopicElementBean element = elements.get(position);
        // Products load their product image as given, while shops load their shop image requested
        // at size 260. Any other subtype leaves the logo as the holder last had it.
        if (element instanceof TopicProductBean) {
            TopicProductBean productBean = (TopicProductBean) element;
            ImageLoader2.loadImage(activity, holder.itemSelectOperateBinding.selectLogo, productBean.getProductUrl());
        } else if (element instanceof TopicShopBean) {
            TopicShopBean productBean = (TopicShopBean) element;
            ImageLoader2.loadImageBySize(activity, holder.itemSelectOperateBinding.selectLogo, productBean.getShopUrl(), 260);
        }
        // The button always passes true, the flag the list adapters pass for an element that is
        // already contained. The element is read when tapped, using the position from bind time.
        holder.itemSelectOperateBinding.operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.onChangeListener(elements.get(position), true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this repeatedly during layout.
        LogUtils.logDebug("ElementRecyclerAdapter", "getItemCount size=" + elements.size());
        return elements.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SelectedElement holders.
        bindHolder((SelectedElement) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter and only carries the binding.
     */
    static class SelectedElement extends RecyclerView.ViewHolder {

        ItemSelectOperateBinding itemSelectOperateBinding;

        SelectedElement(ItemSelectOperateBinding itemBinding) {
            super(itemBinding.getRoot());
            itemSelectOperateBinding = itemBinding;
        }
    }
}
