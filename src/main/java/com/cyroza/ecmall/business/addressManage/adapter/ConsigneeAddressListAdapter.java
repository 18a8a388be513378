/*
 * Shows consignee addresses in a ListView from one list in which each entry carries its own
 * viewType: 2 marks the header row, 1 an undeliverable address, and any other value a deliverable
 * one. setData replaces the list and the header's tip, and setSelectPosition marks the chosen
 * row's radio button. getView binds each row and wires its taps to the callback, which does the
 * selecting, editing, deleting and defaulting itself.
 */
package com.cyroza.ecmall.business.addressManage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The consignee list: deliverable addresses, then (viewType 2) a header with the undeliverable tip
 * and the undeliverable addresses (viewType 1). A row is chosen by a tap; its buttons set it as
 * default, edit or delete it through the callback.
 */
public class ConsigneeAddressListAdapter extends BaseAdapter {

    public interface OnAddressListClickCallBack {
        void editCurrentAddress(ShoppingCart_Recently_address address);

        void selectCurrentAddress(ShoppingCart_Recently_address address);

        void deleteAddress(ShoppingCart_Recently_address address);

        void setDefaultAddress(ShoppingCart_Recently_address address);
    }

    private final LayoutInflater inflater;
    private final OnAddressListClickCallBack callBack;
    private List<ShoppingCart_Recently_address> list = new ArrayList<>();
    private String noDeliverTip;
    /**
     * A position in the whole list, with the header row counted; -1 marks no row.
     */
    private int selectPosition = -1;

    public ConsigneeAddressListAdapter(Context context, OnAddressListClickCallBack callBack) {
        this.inflater = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    public void setData(List<ShoppingCart_Recently_address> list, String noDeliverTip, boolean hasNoDeliverAddress) {
        // The given list is kept as it is, not copied; null becomes an empty list.
        this.list = list == null ? new ArrayList<ShoppingCart_Recently_address>() : list;
        // Without undeliverable addresses the tip is dropped, so a header row would show empty
        // text.
        this.noDeliverTip = hasNoDeliverAddress ? noDeliverTip : null;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /** The addresses listed, the undeliverable tip's header not counted. */
    public int getAddressCount() {
        int count = 0;
        for (ShoppingCart_Recently_address address : list) {
            // Only the header is skipped: entries with viewType 0, 0, 2, 1 give 3.
            if (address.viewType != 2) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShoppingCart_Recently_address getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds, header and address row, so the ListView only hands getView a recycled row of
        // the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The header maps to kind 1 and every address, deliverable or not, to kind 0; kinds must
        // stay below getViewTypeCount.
        return list.get(position).viewType == 2 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShoppingCart_Recently_address address = list.get(position);
        if (address.viewType == 2) {
            TextView tip = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            // The header's padding is in pixels.
            tip.setPadding(30, 20, 30, 20);
            tip.setText(noDeliverTip);
            return tip;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.baddress_item_address, parent, false);
        }
        ImageView radio = (ImageView) convertView.findViewById(R.id.iv_radiobutton_img);
        TextView name = (TextView) convertView.findViewById(R.id.my_gome_address_name);
        LabelTextView detail = (LabelTextView) convertView.findViewById(R.id.mygome_address_address);
        TextView phone = (TextView) convertView.findViewById(R.id.mygome_address_phone);
        TextView setDefault = (TextView) convertView.findViewById(R.id.my_gome_address_default);
        // viewType 1 is the only undeliverable case; 0 and any other value except the header's 2
        // count as deliverable.
        boolean deliverable = address.viewType != 1;
        radio.setVisibility(deliverable ? View.VISIBLE : View.GONE);
        radio.setBackgroundResource(position == selectPosition ? R.drawable.baddress_radio_button_selected
                : R.drawable.baddress_radio_button_normal);
        name.setText(address.consignee);
        // The mobile number comes first, the landline when the mobile is empty or null.
        phone.setText(!TextUtils.isEmpty(address.mobile) ? address.mobile : address.phone);
        TextLabelBean defaultLabel = null;
        if (address.isDefault) {
            defaultLabel = new TextLabelBean();
            defaultLabel.labelBackgroudResource = R.drawable.baddress_bg_label_shape;
            defaultLabel.labelTitle = "默认";
            defaultLabel.txColor = "#B20FD3";
        }
        // String concatenation writes a null part as "null", which replaceAll strips: province
        // "A", city null, district "B", town null and address "C" give "AnullBnullC", shown as
        // "ABC".
        String text = (address.provinceName + address.cityName + address.districtName + address.townName
                + address.address).replaceAll("null", "");
        detail.setLabelContentText(defaultLabel, text);
        detail.setEnabled(deliverable);
        // The set-default button shows only on a deliverable address that isn't already the
        // default; the divider next to it follows its visibility.
        setDefault.setVisibility(address.isDefault || !deliverable ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.sadd_address_line_one).setVisibility(setDefault.getVisibility());
        setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.setDefaultAddress(address);
            }
        });
        // Edit and delete stay wired on undeliverable rows as well.
        convertView.findViewById(R.id.my_gome_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.editCurrentAddress(address);
            }
        });
        convertView.findViewById(R.id.my_gome_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.deleteAddress(address);
            }
        });
        // Undeliverable rows get a null listener, which also clears one that a recycled row may
        // still carry from an earlier deliverable address.
        convertView.setOnClickListener(deliverable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.selectCurrentAddress(address);
            }
        } : null);
        return convertView;
    }
}
