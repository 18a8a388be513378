/*
 * Lists names as text rows: each holder finds its text view once when built, onBindViewHolder puts
 * the name at that position into it, and getItemCount decides how many rows exist from the list
 * passed in.
 */
package cn.cyroza.staff.buss.createorder.promotion.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.createorder.R;

import java.util.List;

/**
 * The gifts of a promotion (one name a row), in the promotion screen's after-purchase block.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.NameHolder> {
    private final List<String> names;

    public ProductListAdapter(List<String> names) {
        this.names = names;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.creord_item_gift_des, parent, false));
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        holder.nameTv.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, giving zero rows, so onBindViewHolder is never asked for a
        // name and get is never called on null.
        return names == null ? 0 : names.size();
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        NameHolder(View itemView) {
            super(itemView);
            // Found once per holder, so rebinding a recycled row only changes its text.
            nameTv = itemView.findViewById(R.id.creord_gift_tips_tv);
        }
    }
}
