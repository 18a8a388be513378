/*
 * Base RecyclerView adapter holding a list of items and one click listener shared by every row.
 * onCreateViewHolder inflates the layout id a subclass gives for the view type and passes the view
 * to the subclass's createViewHolder, while onBindViewHolder only routes the row's clicks to this
 * adapter. A click hands the row view's tag to the registered listener and then reports the click
 * to the Sensors Data tracker. setItems replaces the list and refreshes all rows.
 */
package cn.cyroza.staff.buss.mine.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, D>
        extends RecyclerView.Adapter<VH> implements View.OnClickListener {
    protected ArrayList<D> items = new ArrayList<>();
    protected Context context;
    private OnItemClickListener clickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId
                (viewType), parent, false), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Subclasses that override this must call super to keep clicks working; the listener gets
        // whatever tag the subclass set on itemView, or null if none was set.
        holder.itemView.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so the row at position 2 has id 2.
        return position;
    }

    protected abstract VH createViewHolder(View itemview, int viewType);

    protected abstract int getItemLayoutId(int viewtype);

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
