/*
 * Shows a list of recent addresses and lets the user pick one. The rows show the joined address
 * text, and the selected row is highlighted. setItems copies the list and marks the item whose id
 * equals selectedId. Each bound row gets a click listener that moves the selection, redraws the
 * list and reports the chosen address to the registered OnAddressSelectedListener. The selection
 * lives both in selectedId and in each item's isDefault flag, and bindView reads one or the other
 * depending on hasDefault.
 */
package cn.cyroza.staff.buss.areaddress.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.base.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AddressListAdapter extends DataListAdapter<RecentlyAddress> {
    private Context context;
    /**
     * 原选中地址标志
     */
    private String selectedId;
    private OnAddressSelectedListener listener;
    /**
     * Becomes true once setItems finds an item matching selectedId. Nothing here resets it to
     * false, so from then on bindView decides the highlight by comparing ids.
     */
    boolean hasDefault = false;

    /**
     * id is the address that was selected before; when it is null or empty, setItems matches
     * nothing and the isDefault flags decide the highlight.
     */
    public AddressListAdapter(Context context, String id) {
        this.context = context;
        this.selectedId = id;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and the findViewById lookups run only for new rows; recycled rows reuse
            // the holder stored in the tag.
            convertView = View.inflate(context, R.layout.bu_user_address_list, null);
            holder = new ViewHolder();
            holder.detailText = convertView.findViewById(R.id.address_list_detail);
            holder.leftIcon = convertView.findViewById(R.id.address_list_left_icon);
            holder.rightIcon = convertView.findViewById(R.id.address_list_right_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, position);
        // A new listener is attached on every bind, so a recycled view always carries the position
        // of the row it now shows.
        convertView.setOnClickListener(new AddressClickListener(position));

        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        List<RecentlyAddress> list = getItems();
        if (list != null) {
            RecentlyAddress item = list.get(position);
            if (item != null) {
                String province = item.provinceName;
                String city = item.cityName;
                String region = item.districtName;
                String town = item.townName;
                String detail = item.address;
                boolean isDefault = item.isDefault;
                // The text view is hidden only when all five address parts are empty; if any one
                // has text, the row shows.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(region) && TextUtils.isEmpty(town) && TextUtils.isEmpty(detail)) {
                    holder.detailText.setVisibility(View.GONE);
                } else {
                    holder.detailText.setVisibility(View.VISIBLE);
                    holder.detailText.setText(item.address);
                    // String concatenation turns null parts into the text "null", which the
                    // replaceAll removes; e.g. province "P", city null and the rest "X" give
                    // "PnullXXX", shown as "PXXX".
                    String address = province + city + region + town + detail;
                    holder.detailText.setText(StringUtils.format(address).replaceAll("null", ""));
                }

                boolean isSelected = false;
                // With a matched id, the highlight follows selectedId, compared
                // case-insensitively; otherwise it follows the item's own isDefault flag.
                if (hasDefault) {
                    isSelected = selectedId.equalsIgnoreCase(item.id);
                } else {
                    isSelected = isDefault;
                }

                if (isSelected) {
                    holder.detailText.setTextColor(Color.parseColor("#F20C59"));
                    holder.leftIcon.setImageResource(R.drawable.bu_address_location_icon_select);
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.detailText.setTextColor(Color.parseColor("#333333"));
                    holder.leftIcon.setImageResource(R.drawable.bu_address_location_icon);
                    holder.rightIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private static class ViewHolder {
        TextView detailText;
        ImageView leftIcon, rightIcon;
    }

    @Override
    public void setItems(List<RecentlyAddress> items) {
        super.setItems(items);
        if (this.items == null) {
            return;
        }

        for (int i = 0; i < this.items.size(); i++) {
            RecentlyAddress item = this.items.get(i);
            if (item != null) {
                item.isDefault = false;
                if (!TextUtils.isEmpty(selectedId) && selectedId.equals(item.id)) {
                    hasDefault = true;
                    item.isDefault = true;
                }
            }
        }
    }

    /**
     * 设置地址选择回调
     */
    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 地址选择回调
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(RecentlyAddress address);
    }

    class AddressClickListener implements View.OnClickListener {
        private int position;

        AddressClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Without a registered listener the selection does not change, but the click is still
            // tracked.
            if (listener != null && AddressListAdapter.this.items != null) {
                //清除选中标志
                for (RecentlyAddress address : items) {
                    address.isDefault = false;
                }
                //设置新的选中
                RecentlyAddress mAddress = AddressListAdapter.this.items.get(position);
                if (mAddress != null) {
                    mAddress.isDefault = true;
                    selectedId = mAddress.id;
                    // The list is redrawn before the callback, so the new highlight is already
                    // requested when the listener runs.
                    notifyDataSetChanged();
                    listener.onAddressSelected(mAddress);
                }
            }
            // Reports every click to the Sensors Data auto-track helper, whether or not a
            // selection happened.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
