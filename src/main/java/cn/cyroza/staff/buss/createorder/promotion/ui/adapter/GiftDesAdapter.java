/*
 * Shows each gift description string as one row in a RecyclerView, colored by a shared selected
 * flag. setSelected switches the color between two color resources, and onBindViewHolder
 * recomputes it from the flag on every bind, so rows bound after a change take the new color.
 * setGiftDescriptions only stores the list and makes no notify call.
 */
package cn.cyroza.staff.buss.createorder.promotion.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.createorder.R;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.List;

public class GiftDesAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> giftDescriptions;

    //文本颜色
    private int textColor;
    private boolean selected;

    public GiftDesAdapter(Context context) {
        this.context = context;
        // Starts with the unselected color, matching the default false flag.
        textColor = ContextCompat.getColor(this.context, R.color.the_color_FF4800);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        textColor = selected
                ? ContextCompat.getColor(this.context, R.color.creord_color_262C32)
                : ContextCompat.getColor(this.context, R.color.the_color_FF4800);
    }

    public void setGiftDescriptions(List<String> data) {
        this.giftDescriptions = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftDesViewHolderFactory(parent, R.layout.creord_item_gift_des).createHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here is built by onCreateViewHolder through the same
        // factory.
        GiftDesViewHolderFactory.GiftTipsViewHolder desViewHolder = (GiftDesViewHolderFactory.GiftTipsViewHolder) holder;
        // Recomputed per bind, so getTextColor returns the color from the latest bind or
        // setSelected call.
        textColor = selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.creord_color_262C32)
                : ContextCompat.getColor(holder.itemView.getContext(), R.color.the_color_FF4800);
        desViewHolder.tipsTv.setTextColor(textColor);
        desViewHolder.tipsTv.setText(getDescription(position));
    }

    private String getDescription(int position) {
        // An empty list gives an empty string, though getItemCount then reports zero rows.
        return !ListUtils.isEmpty(giftDescriptions) ? giftDescriptions.get(position) : "";
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(giftDescriptions) ? 0 : giftDescriptions.size();
    }

    public int getTextColor() {
        return textColor;
    }
}
