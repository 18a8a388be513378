/*
 * Builds each figure cell in code, with no layout file: Holder creates three TextViews in a
 * vertical, centred LinearLayout. onBindViewHolder fills them from the ZhuboFinishBean at that
 * position. The list is kept as the caller passed it, not copied.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.zhubo.ZhuboFinishBean;

import java.util.List;

/**
 * The figures of an ended live, a cell each: the figure, what it counts, and its unit.
 */
public class ZhuboFinishRecycleAdapter extends RecyclerView.Adapter<ZhuboFinishRecycleAdapter.Holder> {
    private final List<ZhuboFinishBean> items;
    private final Context context;

    /**
     * The list must not be null, because getItemCount and onBindViewHolder call it with no check.
     */
    public ZhuboFinishRecycleAdapter(List<ZhuboFinishBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // A RecyclerView child needs RecyclerView.LayoutParams. MATCH_PARENT width lets the cell
        // fill its span, so the centred text sits in the middle of it.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ZhuboFinishBean bean = items.get(position);
        holder.top.setText(bean.getTopTitle());
        holder.middle.setText(bean.getMiddleTile());
        holder.bottom.setText(bean.getBottomTile());
        // Only a null bottom text hides the third line, so the cell drops to two lines. An empty
        // string keeps an empty visible line. Because a recycled holder may have been hidden
        // before, visibility is set on every bind.
        holder.bottom.setVisibility(bean.getBottomTile() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView top;
        final TextView middle;
        final TextView bottom;

        Holder(LinearLayout cell) {
            super(cell);
            top = new TextView(cell.getContext());
            // setTextSize(float) is in sp, so the figure shows larger than the two caption lines.
            top.setTextSize(18);
            middle = new TextView(cell.getContext());
            bottom = new TextView(cell.getContext());
            cell.addView(top);
            cell.addView(middle);
            cell.addView(bottom);
        }
    }
}
