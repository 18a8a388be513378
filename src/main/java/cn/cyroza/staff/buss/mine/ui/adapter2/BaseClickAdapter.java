/*
 * Abstract RecyclerView adapter base that keeps a list of items and turns each bound item view
 * into a click source. onBindViewHolder sets the adapter itself as the view's click listener.
 * onClick passes the clicked view's tag to an optional OnItemSelectListener and records the click
 * for analytics. Subclasses create the view holders and must set each item view's tag, or the
 * listener receives null.
 */
package cn.cyroza.staff.buss.mine.ui.adapter2;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseClickAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<VH> implements View.OnClickListener {


    protected Context context;
    protected ArrayList<D> items = new ArrayList<>();

    private OnItemSelectListener listener;

    public BaseClickAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Subclasses that override this must call super, or their item views get no click
        // handling.
        holder.itemView.setOnClickListener(this);;
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(items);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemSelect(v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemSelectListener(OnItemSelectListener l){
        this.listener=l;
    }

    /**
     * item 点击回调
     */
    public interface OnItemSelectListener {
        /**
         * item 点击回调
         *
         * @param tag 每个item 的 tag
         */
        void onItemSelect(Object tag);
    }

    public void setItems(List<D> data) {
        items.clear();
        if (!ListUtils.isEmpty(data)) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

}
