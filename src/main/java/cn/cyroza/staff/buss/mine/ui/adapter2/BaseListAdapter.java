/*
 * Abstract RecyclerView adapter base that inflates item views and forwards item clicks.
 * onCreateViewHolder inflates the layout id the subclass returns for the view type, without
 * attaching it to the parent, and hands the view to the subclass's createViewHolder.
 * onBindViewHolder makes the adapter the click listener of every bound item view, and onClick
 * passes that view's tag to the registered OnItemClickListener. setItems replaces the backing list
 * and redraws all rows.
 */
package cn.cyroza.staff.buss.mine.ui.adapter2;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<VH> implements View.OnClickListener {


    protected Context context;
    protected ArrayList<D> items = new ArrayList<>();

    private OnItemClickListener clickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Subclasses that override this must call super to keep click forwarding.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(items);
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract VH createViewHolder(View view, int viewType);

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids stay stable only while rows are not
        // inserted, removed or reordered.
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
        this.clickListener = listener;
    }

    /**
     * item 点击回调
     */
    public interface OnItemClickListener {
        /**
         * item 点击回调
         *
         * @param tag 每个item 的 tag
         */
        void onItemClick(Object tag);
    }

    public void setItems(List<D> data) {
        items.clear();
        // An empty input leaves the list cleared; the adapter is notified either way.
        if (!ListUtils.isEmpty(data)) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

}
