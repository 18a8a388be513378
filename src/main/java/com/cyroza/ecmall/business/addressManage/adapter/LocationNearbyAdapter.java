/*
 * Shows nearby-address search results as a RecyclerView list in which the row at selectedPosition
 * displays a check icon and a selected name. Callers push rows through updateAddresses, which
 * triggers a full rebind. Each bind copies the row's data and index into its holder, and the
 * holder's click listener hands those stored values to the registered onItemClickListener. Nothing
 * in this adapter changes the selection, so a caller reacting to a click sets selectedPosition and
 * then refreshes the list itself.
 */
package com.cyroza.ecmall.business.addressManage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.bean.response.SearchNearbyAddressResponse;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LocationNearbyAdapter extends RecyclerView.Adapter {
    /**
     * Never reassigned, only cleared and refilled by updateAddresses, so the rows shown are always
     * this list's contents.
     */
    private List<SearchNearbyAddressResponse.DataBean> addresses = new ArrayList<>();

    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row shows the
     * selected icon until a caller changes it. Changing it does not redraw visible rows until the
     * caller notifies the adapter.
     */
    public int selectedPosition;

    onItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder is the only holder factory and always returns
        // MapAddressHolder.
        bindHolder((MapAddressHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public void updateAddresses(List<SearchNearbyAddressResponse.DataBean> addressList) {
        // When ListUtils.isEmpty reports the new list empty, the rows already shown stay in place
        // instead of being cleared.
        if (!ListUtils.isEmpty(addressList)) {
            addresses.clear();
            addresses.addAll(addressList);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    public MapAddressHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MapAddressHolder(LayoutInflater.from(viewGroup.getContext())
                                                  .inflate(R.layout.baddress_location_amap_address_item, viewGroup, false));
    }

    public void bindHolder(@NonNull MapAddressHolder holder, int position) {
        holder.bindData(addresses.get(position), position);
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    class MapAddressHolder extends RecyclerView.ViewHolder {
        TextView addressName;
        TextView addressDetail;
        ImageView selectedIcon;
        SearchNearbyAddressResponse.DataBean address;
        int position;

        public MapAddressHolder(@NonNull View itemView) {
            super(itemView);
            addressName = (TextView) itemView.findViewById(R.id.ba_amap_address_name);
            addressDetail = (TextView) itemView.findViewById(R.id.ba_amap_address_detail);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ba_amap_address_icon);
            // The listener is attached once per holder and reads address and position only at
            // click time. It therefore reports whatever the latest bindData stored, and a listener
            // registered after binding is still used.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClicked(v, address, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void bindData(SearchNearbyAddressResponse.DataBean address, int position) {
            this.address = address;
            this.position = position;
            addressName.setText(address.name);
            addressDetail.setText(address.address);
            // Example: with selectedPosition 2, only the row bound at position 2 shows the icon.
            // Every other row hides it with GONE, so the icon takes no space there.
            selectedIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            addressName.setSelected(selectedPosition == position);
        }
    }

    public interface onItemClickListener {
        void onItemClicked(View view, SearchNearbyAddressResponse.DataBean address, int position);
    }
}
