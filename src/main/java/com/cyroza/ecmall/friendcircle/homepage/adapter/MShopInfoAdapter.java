/*
 * Shows a list of product items from a list the caller supplies, and reports taps and long presses
 * on a row to a single optional listener. The adapter keeps the caller's list itself, so the
 * caller changes that list and then notifies the adapter. Each bind sets the row's image URI, name
 * and price text, and attaches fresh click handlers.
 */
package com.cyroza.ecmall.friendcircle.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.fxbim.domain.entity.im_entity.FriendCircleSearchProductItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The goods of the user's shop on his home page, two a row: picture, name and price; a tap or a
 * long press goes to the listener with the row's position.
 */
public class MShopInfoAdapter extends RecyclerView.Adapter<MShopInfoAdapter.Holder> {

    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    private final Context context;
    private final List<FriendCircleSearchProductItem> items;
    /**
     * This is null until setOnRecyclerViewItemListener is called, and a tap before then does
     * nothing.
     */
    private OnRecyclerViewItemListener listener;

    public MShopInfoAdapter(Context context, List<FriendCircleSearchProductItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_user_home_mshop_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FriendCircleSearchProductItem item = items.get(position);
        holder.image.setImageURI(item.getMainImage());
        holder.name.setText(item.getName());
        holder.price.setText(item.getSalePriceString());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays right after rows are inserted or removed without a rebind.
                listener.onItemClickListener(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClickListener(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so the plain click handler does not also
            // fire when the finger lifts. This holds even when no listener is set.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView name;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_goods_image);
            name = itemView.findViewById(R.id.tv_goods_name);
            price = itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
