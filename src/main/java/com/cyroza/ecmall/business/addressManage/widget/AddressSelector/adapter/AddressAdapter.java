/*
 * Fills a list of saved addresses, one row each. Each row joins the province, city, district, town
 * and detail text and shows a location icon and a check icon, with one row highlighted as
 * selected. refresh rewrites each non-null entry's isDefault flag from selectedId and sets
 * hasDefault on a match. bindHolder then highlights by id when hasDefault is set, and otherwise by
 * the entry's own isDefault flag. A tap clears all flags, marks the tapped entry, stores its id in
 * selectedId, redraws and hands the entry to the listener set through setOnAddressClickListener.
 * Colours and icons follow AccountManager's useAlternateStyle switch.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AddressAdapter extends BaseListAdapter<ShoppingCart_Recently_address> {
    /**
     * Receiver of tapped addresses; while it is null, a tap changes no selection and is only
     * tracked.
     */
    private MyAddressOnclickListener listener;
    private Context context;
    /**
     * Id of the highlighted address; given by the constructor and replaced by each tap that
     * reaches the listener.
     */
    private String selectedId;
    /**
     * Set by refresh once an entry's id equals selectedId; refresh sets it to true but does not
     * reset it to false.
     */
    boolean hasDefault = false;

    public AddressAdapter(Context context, String seletedId) {
        this.context = context;
        this.selectedId = seletedId;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // A null convertView means no recycled row exists, so the layout is inflated and its views
        // are cached in a holder stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.baddress_user_address_list, null);
            holder = new MyHolder();
            holder.addressText = (TextView) convertView.findViewById(R.id.address_list_detail);
            holder.adsressLeftIcon = (ImageView) convertView.findViewById(R.id.address_list_left_icon);
            holder.addressSelectIcon = (ImageView) convertView.findViewById(R.id.address_list_right_icon);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        // A fresh listener is attached on every bind because a recycled row may now stand for a
        // different position.
        convertView.setOnClickListener(new MyOnClickListener(position));
        return convertView;
    }

    private void bindHolder(MyHolder holder, int position) {
        List<ShoppingCart_Recently_address> list = getList();
        if (list != null) {
            ShoppingCart_Recently_address data = list.get(position);
            if (data != null) {
                boolean isDefault = data.isDefault;
                // Null fields are written as the text null, e.g. provinceName P, cityName C,
                // districtName D, townName null and address A give PCDnullA.
                String address = String.format("%s%s%s%s%s", data.provinceName, data.cityName, data.districtName, data.townName, data.address);
                // After conversion to half-width characters every occurrence of null is removed,
                // so the example becomes PCDA; five null fields leave an empty string.
                address = TextConverter.toHalfWidth(address).replaceAll("null", "");
                if (TextUtils.isEmpty(address)) {
                    holder.addressText.setVisibility(View.GONE);
                } else {
                    holder.addressText.setVisibility(View.VISIBLE);
                    holder.addressText.setText(data.address);
                    // This joined string replaces the detail-only text set just above, so only the
                    // joined string is shown.
                    holder.addressText.setText(address);
                }
                boolean isSelected = false;
                // After refresh has found a match, a row is highlighted when its id equals
                // selectedId ignoring case; otherwise rows fall back to their isDefault flag. For
                // example, selectedId 7 with ids 3 and 7 highlights only the second row.
                if (hasDefault) {
                    isSelected = selectedId.equalsIgnoreCase(data.id);
                } else {
                    isSelected = isDefault;
                }
                if (isSelected) {
                    if (AccountManager.getInstance().useAlternateStyle) {
                        holder.addressText.setTextColor(Color.parseColor("#0A9C70"));
                        holder.adsressLeftIcon.setImageResource(R.drawable.baddress_s_location_icon_select);
                        holder.addressSelectIcon.setImageResource(R.drawable.baddress_s_select_state_icon);
                    } else {
                        holder.addressText.setTextColor(Color.parseColor("#B20FD3"));
                        holder.adsressLeftIcon.setImageResource(R.drawable.baddress_location_icon_select);
                        holder.addressSelectIcon.setImageResource(R.drawable.baddress_product_list_filter_select);
                    }
                    holder.addressSelectIcon.setVisibility(View.VISIBLE);
                } else {
                    if (AccountManager.getInstance().useAlternateStyle) {
                        holder.addressText.setTextColor(Color.parseColor("#333333"));
                        holder.adsressLeftIcon.setImageResource(R.drawable.baddress_s_location_icon);
                    } else {
                        holder.addressText.setTextColor(Color.parseColor("#333333"));
                        holder.adsressLeftIcon.setImageResource(R.drawable.baddress_location_icon);
                    }
                    // INVISIBLE rather than GONE keeps the check icon's space, so row text stays
                    // aligned whether a row is selected or not.
                    holder.addressSelectIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * After the base class takes the new data, each non-null entry's isDefault is cleared and set
     * again only where its id equals selectedId exactly.
     */
    @Override
    public void refresh(List<ShoppingCart_Recently_address> datas) {
        super.refresh(datas);
        if (this.mList == null) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            ShoppingCart_Recently_address data = mList.get(i);
            if (data != null) {
                data.isDefault = false;
                // An empty or null selectedId matches nothing, leaving all flags false and
                // hasDefault unchanged.
                if (!(TextUtils.isEmpty(selectedId)) && selectedId.equals(data.id)) {
                    hasDefault = true;
                    data.isDefault = true;
                }
            }
        }
    }

    public interface MyAddressOnclickListener {
        void onAddressClick(ShoppingCart_Recently_address address);
    }

    /**
     * Keeps the position captured at bind time so the tap resolves to that entry in mList.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Nothing is selected unless both a listener and a list exist; the click is tracked
            // either way.
            if (listener != null && mList != null) {
                for (ShoppingCart_Recently_address aMList : mList) {
                    // Clearing all flags first leaves at most one entry marked after the tap.
                    aMList.isDefault = false;
                }
                ShoppingCart_Recently_address address = mList.get(position);
                if (address != null) {
                    address.isDefault = true;
                    selectedId = address.id;
                    // The redraw is requested before the listener is told, so the new highlight
                    // follows from the same tap.
                    notifyDataSetChanged();
                    listener.onAddressClick(address);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setOnAddressClickListener(MyAddressOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's three views so recycled rows skip findViewById.
     */
    private class MyHolder {
        TextView addressText;
        ImageView adsressLeftIcon;
        ImageView addressSelectIcon;
    }
}
