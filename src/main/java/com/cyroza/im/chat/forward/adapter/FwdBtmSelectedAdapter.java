/*
 * Backs a RecyclerView of icons for the chosen forward targets. addItem skips targets whose group
 * id is already present, removeItemsByGroupId drops every match, and each change refreshes the
 * whole list. Binding loads an icon only when the URL differs from the one recorded in the view's
 * tag, which avoids reloading when views are recycled. Item clicks pass the bound position to a
 * listener that has to be set before the first click.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 转发界面底部已选中listView的adapter
 */

public class FwdBtmSelectedAdapter extends RecyclerView.Adapter<FwdBtmSelectedAdapter.BtmSelectedHolder> {
    /**
     * Used for inflating rows and for the image loaders.
     */
    private Context context;

    /*
     * 已选中的人员列表
     */
    private ArrayList<MultiFwdBean> items = new ArrayList<>();



    public FwdBtmSelectedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Linear scan by group id; a duplicate is dropped, but the list is refreshed either way.
     */
    public void addItem(MultiFwdBean item) {
        boolean isNotExist = true;
        for (MultiFwdBean bean : items){
            if (bean.getGroupId().equals(item.getGroupId())) {
                isNotExist = false;
                break;
            }
        }
        if (isNotExist) {
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public void removeItemsByGroupId(String id) {
        // Removing through the iterator avoids ConcurrentModificationException while scanning.
        Iterator<MultiFwdBean>iterator = items.iterator();
        while (iterator.hasNext()) {
            MultiFwdBean bean = iterator.next();
            if (bean.getGroupId().equals(id)){
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, so a caller's changes show only after a notify call.
     */
    public ArrayList<MultiFwdBean> getItems() {
        return items;
    }

    @Override
    public BtmSelectedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(BtmSelectedHolder holder, int position) {
        bindHolder(holder,position);
    }

    public BtmSelectedHolder createHolder(ViewGroup parent,int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.im_item_fwd_btm_icon,parent,false);
        BtmSelectedHolder holder = new BtmSelectedHolder(rootView);
        return holder;
    }

    public void bindHolder(BtmSelectedHolder holder, final int position) {
        final MultiFwdBean item = items.get(position);
        if (item != null){
            String iconUrl = item.getIcon();
            // An empty URL shows the placeholder and clears the tag, so the next non-empty URL on
            // this view always loads.
            if (TextUtils.isEmpty(iconUrl)) {
                holder.icon.setImageResource(R.drawable.common_no_user_hint);
                holder.icon.setTag(null);
            } else {
                if (holder.icon.getTag() == null) {
                    // Chat type 2 uses the plain loader; every other type goes through
                    // ImageUrlBuilder with width and ratio options.
                    if (item.getChatType() == 2) {
                        ImageLoader2.loadImage(context, holder.icon, iconUrl);
                    }else {
                        ImageUrlBuilder.loadImage(context, holder.icon, item.getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                    }
                    holder.icon.setTag(iconUrl);
                } else {
                    if (!iconUrl.equals(holder.icon.getTag())) {
                        if (item.getChatType() == 2) {
                            ImageLoader2.loadImage(context, holder.icon, iconUrl);
                        }else {
                            ImageUrlBuilder.loadImage(context, holder.icon, item.getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                        }
                        holder.icon.setTag(iconUrl);
                    }
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Uses the position captured at bind time and calls the listener without a
                    // null check, so setOnItemClickListener must run first.
                    itemClickListener.onItemClick(v,position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
       return items.size();
    }

    /**
     * Null is ignored; otherwise the list is taken by reference, not copied.
     */
    public void setItems(ArrayList<MultiFwdBean> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class BtmSelectedHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        BtmSelectedHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.fwdIcon);
        }
   }

}
