/*
 * Lists keyword-search address suggestions in a RecyclerView, one row per AddressData showing its
 * name and, when present, its address line. updateAddresses replaces the whole list and rebinds
 * it. bindHolder fills a row and installs a click listener that passes that row's data to the
 * registered OnClick callback.
 */
package com.cyroza.ecmall.business.addressManage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.bean.response.AddressSearchKeyWordResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchAdapter extends RecyclerView.Adapter {
    /**
     * Created in the constructor and afterwards only cleared or refilled, so getItemCount can read
     * its size without a null check.
     */
    private List<AddressSearchKeyWordResponse.AddressData> addresses;
    private OnClick listener;

    public LocationSearchAdapter() {
        addresses = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((AddressHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public void updateAddresses(List<AddressSearchKeyWordResponse.AddressData> resultList) {
        // Clearing comes before the null check, so a null result empties the list, while a
        // non-null result replaces the old rows.
        addresses.clear();
        if (resultList != null) {
            addresses.addAll(resultList);
        }
        notifyDataSetChanged();
    }

    public AddressHolder createHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                                      .inflate(R.layout.baddress_location_search_address_item, viewGroup, false);
        AddressHolder holder = new AddressHolder(itemView);
        return holder;
    }

    public void bindHolder(AddressHolder holder, int position) {
        final AddressSearchKeyWordResponse.AddressData data = addresses.get(position);

        holder.tvName.setText(data.name);

        // Rows without an address collapse the second line with GONE. The else branch must set
        // VISIBLE again, because a recycled holder may come from a row that hid it.
        if (TextUtils.isEmpty(data.address)) {
            holder.tvAddress.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(data.address);
        }

        // A fresh listener is attached on each bind and captures this row's data, so a recycled
        // view never reports the row it showed before. The field listener is read only at click
        // time, so setOnClickListener still takes effect after rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setOnClickListener(OnClick listener) {
        this.listener = listener;
    }

    public interface OnClick {
        void onItemClick(View view, AddressSearchKeyWordResponse.AddressData addressData);
    }

    public class AddressHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAddress;

        public AddressHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name);
            tvAddress = v.findViewById(R.id.tv_address);
        }
    }
}
