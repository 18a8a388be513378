/*
 * Shows a list of description strings, one creord_item_gift_des row each, with every row's text in
 * a colour chosen by the highlighted flag. The owner sets the list and the flag;
 * onCreateViewHolder builds rows through GiftDesViewHolderFactory and onBindViewHolder colours and
 * fills them.
 */
package cn.cyroza.staff.buss.createorder.promotion.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.createorder.R;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.List;

public class PromDesAdapter extends RecyclerView.Adapter {
    private List<String> descList;
    private Context context;
    private boolean highlighted;
    private int textColor;

    public PromDesAdapter(Context context) {
        this.context = context;
        // Unhighlighted colour until setHighlighted(true) switches it to creord_color_262C32.
        textColor = ContextCompat.getColor(context, R.color.the_color_FF4800);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        textColor = highlighted ? ContextCompat.getColor(context, R.color.creord_color_262C32)
                : ContextCompat.getColor(context, R.color.the_color_FF4800);
    }

    public void setDescList(List<String> descList) {
        // No notify call is made here, so rows only change once the caller notifies the adapter.
        this.descList = descList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftDesViewHolderFactory(parent, R.layout.creord_item_gift_des).createViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftDesViewHolderFactory.GiftDesViewHolder descViewHolder = (GiftDesViewHolderFactory.GiftDesViewHolder) holder;
        // Colour is recomputed on every bind, so getTextColor returns the colour from the last
        // bind or setHighlighted call.
        textColor = highlighted ? ContextCompat.getColor(holder.itemView.getContext(), R.color.creord_color_262C32)
                : ContextCompat.getColor(holder.itemView.getContext(), R.color.the_color_FF4800);
        descViewHolder.giftDesTv.setTextColor(textColor);
        descViewHolder.giftDesTv.setText(getDescAt(position));
    }

    private String getDescAt(int position) {
        // A null or empty list gives an empty string; getItemCount is 0 then.
        return !ListUtils.isEmpty(descList) ? descList.get(position) : "";
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(descList) ? 0 : descList.size();
    }

    public int getTextColor() {
        return textColor;
    }
}
