/*
 * Keeps the same item list, click routing and Sensors Data click tracking as the general base
 * adapter, but has no onCreateViewHolder, so each subclass creates its own view holders and
 * layouts. onBindViewHolder makes this adapter the row's click listener, and onClick passes the
 * row view's tag to the registered OnItemClickListener. setItems clears the list, copies in the
 * given items when ListUtils reports them non-empty, and redraws every row.
 */
package cn.cyroza.staff.buss.mine.ui.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置内容适配器
 */

public abstract class SettingsBaseAdapter<VH extends RecyclerView.ViewHolder, D>
        extends RecyclerView.Adapter<VH> implements View.OnClickListener {
    protected ArrayList<D> items = new ArrayList<>();
    protected Context context;
    private OnItemClickListener clickListener;

    public SettingsBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setItems(List<D> items) {
        // The list is cleared first, so an empty argument leaves the adapter showing no rows.
        this.items.clear();
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }
}
