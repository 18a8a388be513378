/*
 * Shows a list of goods cards, each with a price text and a rounded-corner image loaded by Glide
 * without disk caching. Taps are reported by position to an optional OnItemClickListener. The
 * adapter owns its list, which setGoodsList replaces wholesale and getGoodsInfoByPos reads by
 * index.
 */
package com.cyroza.rtc.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.rtc.R;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.ui.videolayout.Utils;
import com.cyroza.rtc.ui.view.GlideRoundTransform;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    /**
     * Never null: it is created empty in the constructor and only refilled in place by
     * setGoodsList.
     */
    List<GoodsInfo> mList = null;
    protected OnItemClickListener mOnItemClickListener;
    public CardAdapter(){
        mList = new ArrayList<>();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcard_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        GoodsInfo info = mList.get(position);

        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .disallowHardwareConfig()
                .transform(new GlideRoundTransform(Utils.dip2px(holder.card_img.getContext(),3), GlideRoundTransform.CornerType.ALL));

        Glide.with(holder.card_img.getContext())
                .load(info.getImageUrl())
                .apply(requestOptions)
                .into(holder.card_img);
        holder.card_price.setText(info.getPrice());

        // Clicks are taken on the first child of the item root, which must be a RelativeLayout for
        // this cast to succeed.
        View it = ((RelativeLayout) holder.itemView).getChildAt(0);
        // A row bound while no listener is set gets no click handler until it is bound again.
        if (mOnItemClickListener != null) {
            it.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The listener is read when the click happens, so a listener replaced after
                    // binding receives the click. The null check covers the listener being
                    // cleared.
                    OnItemClickListener listener = mOnItemClickListener;
                    if (listener != null) {
                        listener.onItemClick(holder.itemView, pos);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView card_img;
        private TextView card_price;
        public ViewHolder(View view){
            super(view);
            card_img = view.findViewById(R.id.card_image);
            card_price = view.findViewById(R.id.card_price);
        }
    }

    /**
     * Copies the elements into the internal list instead of keeping the caller's list, but does
     * not notify the adapter, so the caller has to call a notify method for the RecyclerView to
     * redraw. A null list throws from addAll after the old items are already cleared.
     */
    public void setGoodsList(List<GoodsInfo> list) {
        mList.clear();
        mList.addAll(list);
    }

    public GoodsInfo getGoodsInfoByPos(int pos) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return mList.get(pos);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
