/*
 * Feeds a RecyclerView from a list of RecModel rows and turns each row's holderType into one of
 * three view types: 1 for a full-width title, 2 for a loading or empty placeholder, and the base
 * adapter's default type for a product card. onCreateViewHolder and onBindViewHolder only forward
 * to createHolder and bindHolder. createHolder picks the holder class by view type, and bindHolder
 * tells holders apart with instanceof. The listener, title text, layout manager and exposure key
 * held in fields are passed into holders, some when a holder is created and some on every bind.
 */
package com.cyroza.ecmall.business.rec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.rec.adapter.holder.EmptyViewHolder;
import com.cyroza.ecmall.business.rec.adapter.holder.RecProductHolder;
import com.cyroza.ecmall.business.rec.adapter.holder.RecTitleViewHolder;
import com.cyroza.ecmall.business.rec.adapter.holder.base.RecBaseHolder;
import com.cyroza.ecmall.business.rec.bean.RecModel;
import com.cyroza.ecmall.business.rec.callback.RecItemListener;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RecAdapter extends RecyclerView.Adapter {
    private final String titleHolderType;
    private final String emptyHolderType;
    private final int titleViewType;
    private final int emptyViewType;
    private Context context;
    private LayoutInflater inflater;
    private List<RecModel> models;
    private RecItemListener listener;
    private String titleText;
    /**
     * Placeholder view types are produced only while this is true; otherwise title and empty rows
     * are shown as product cards.
     */
    private boolean showPlaceholders;
    private RecyclerView.LayoutManager layoutManager;
    private String exposureKey;

    public RecAdapter(Context context) {
        titleHolderType = "recommendTitle";
        emptyHolderType = "emptyViewItem";
        titleViewType = 1;
        emptyViewType = 2;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        models = new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so a row's id changes when rows are inserted or removed ahead
        // of it.
        return position;
    }

    public RecBaseHolder createHolder(ViewGroup parent, int viewType) {
        RecBaseHolder holder = null;
        if (viewType == titleViewType) {
            // The title text and layout manager are read here, once per holder, so later changes
            // reach only holders created afterwards.
            holder = new RecTitleViewHolder(context, inflater.inflate(R.layout.bprd_rec_title, parent, false), layoutManager, titleText);
        } else if (viewType == emptyViewType) {
            holder = new EmptyViewHolder(context, inflater.inflate(R.layout.bprd_holder_empty_view, parent, false), layoutManager);
        } else {
            holder = new RecProductHolder(context, inflater.inflate(R.layout.bprd_wallet_item_rec_product, parent, false));
            ((RecProductHolder) holder).setListener(listener);
        }
        return holder;
    }

    public void bindHolder(RecBaseHolder holder, int position) {
        RecModel data = models.get(position);
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(data, position);
        } else if (holder instanceof RecProductHolder) {
            RecProductHolder productHolder = (RecProductHolder) holder;
            // Set before bindData, which reads the key to build the exposure id.
            productHolder.setExposureKey(exposureKey);
            productHolder.bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return !ListUtils.isEmpty(models) ? models.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        RecModel model = null;
        if (!ListUtils.isEmpty(models)) {
            model = models.get(position);
        }

        String holderType = "";
        if (model != null) holderType = model.holderType;
        boolean isTitle = showPlaceholders && titleHolderType.equals(holderType);
        boolean isEmpty = showPlaceholders && emptyHolderType.equals(holderType);
        // The empty check runs first, and the default type from the base adapter is 0, which
        // differs from both placeholder types.
        return isEmpty ? emptyViewType : isTitle ? titleViewType : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
