/*
 * A ListView adapter for TempletWithPicAndLogoBean items that picks one of five holder kinds from
 * each item's msgType. Fresh rows store their holder as the view tag so recycled rows reuse it.
 * Batches added with addItems are put before the existing rows.
 */
package com.cyroza.im.business.templet.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.im.business.templet.system.holder.BaseViewHolder2;
import com.cyroza.im.business.templet.system.holder.BigPicViewHolder;
import com.cyroza.im.business.templet.system.holder.LogisticalViewHolder;
import com.cyroza.im.business.templet.system.holder.SimpleViewHolder;
import com.cyroza.im.business.templet.system.holder.SmallPicViewHolder;
import com.cyroza.im.business.templet.system.holder.UnsupportedViewHolder;
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PicLogoTempletAdapter extends BaseAdapter {
    private       List<TempletWithPicAndLogoBean> items = new ArrayList<>();
    private final Context                         context;

    public PicLogoTempletAdapter(Context context) {
        this.context = context;
    }

    /**
     * Prepends the batch at index 0, keeping the batch's own order above the rows already present.
     */
    public void addItems(List<TempletWithPicAndLogoBean> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    /**
     * Always null; the adapter gives outside code no access to its items.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the whole bean rather than an inner field. Reusing the tagged holder is correct
     * because ListView only recycles a row into a position of the same view type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BaseViewHolder2 holder;

        if (convertView == null) {
            holder = createViewHolder(position);
            view = holder.createView();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BaseViewHolder2) view.getTag();
        }

        holder.bindData(items.get(position), position);

        return view;
    }

    /**
     * Covers types 0 to 4 returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Unlike MessageAdapter, the codes here are not contiguous: 101 gives 1, 103 gives 2, 104
     * gives 3, 108 gives 4, and anything else (102, 105, or a null item) gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            if (items.get(position).msgType == 101) {
                return 1;
            } else if (items.get(position).msgType == 103) {
                return 2;
            } else if (items.get(position).msgType == 104) {
                return 3;
            } else if (items.get(position).msgType == 108) {
                return 4;
            } else {
                return 0;
            }
        }

        return 0;
    }

    /**
     * Maps 1 to simple, 2 to small picture, 3 to big picture and 4 to logistical holders, and
     * falls back to the unsupported holder.
     */
    private BaseViewHolder2 createViewHolder(int position) {
        int type = getItemViewType(position);
        BaseViewHolder2 holder;
        switch (type) {
            case 1:
                holder = new SimpleViewHolder(context);
                break;
            case 2:
                holder = new SmallPicViewHolder(context);
                break;
            case 3:
                holder = new BigPicViewHolder(context);
                break;
            case 4:
                holder = new LogisticalViewHolder(context);
                break;
            default:
                holder = new UnsupportedViewHolder(context);
        }

        return holder;
    }
}
