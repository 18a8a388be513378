/*
 * Shows a list of areas as tappable name tags in a RecyclerView. replaceAreas swaps the contents
 * by clearing the held list with a removal notice and then inserting the new items; null or empty
 * input keeps what is shown. Each bound row displays the area's name, or nothing when the name is
 * empty. Taps pass the area and its row position to the AreaClickListener set through
 * setOnAreaClickListener, then the click is reported to Sensors analytics.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.address.R;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.AreaClickListener;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市Adapter
 */
public class DivisionAreaHotAdapter extends RecyclerView.Adapter<DivisionAreaHotAdapter.AreaHotViewHolder> {
    /**
     * Starts empty and is refilled in place by replaceAreas, so the same list object is kept.
     */
    private List<AreaResponse.Area> areas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private AreaClickListener listener;

    public DivisionAreaHotAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnAreaClickListener(AreaClickListener l) {
        listener = l;
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }

    /**
     * For example, holding 5 areas and given 3, rows 0 to 4 are reported removed, then rows 0 to 2
     * are reported inserted.
     */
    public void replaceAreas(List<AreaResponse.Area> areas) {
        if (!ListUtils.isEmpty(areas)) {
            clearAreas();
            this.areas.addAll(areas);
            this.notifyItemRangeInserted(0, areas.size());
        }
    }

    private void clearAreas() {
        // The count is read before clear, since afterwards the size is 0 and the removal range
        // would be lost.
        final int itemCount = !ListUtils.isEmpty(areas) ? areas.size() : 0;
        if (itemCount > 0) {
            areas.clear();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    @Override
    public AreaHotViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the adding of the view to RecyclerView.
        View itemView = inflater.inflate(R.layout.pd_adapter_area_hot_item, parent, false);
        return new AreaHotViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AreaHotViewHolder holder, int position) {
        holder.updateHolder(areas.get(position), position);
    }

    public class AreaHotViewHolder extends RecyclerView.ViewHolder {
        public TextView mHotCity;

        public AreaHotViewHolder(View itemView) {
            super(itemView);
            mHotCity = (TextView) itemView.findViewById(R.id.pd_adapter_area_hot_tag);
        }

        public void updateHolder(final AreaResponse.Area entity, final int position) {
            String areaName = !TextUtils.isEmpty(entity.name) ? entity.name : "";
            mHotCity.setText(areaName);
            // The click listener is set on each bind and uses the entity and position passed to
            // that bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAreaClick(entity, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
