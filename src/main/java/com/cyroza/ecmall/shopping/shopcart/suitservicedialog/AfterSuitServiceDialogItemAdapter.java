/*
 * Fills the inner list of one suit group, showing each item's name and quantity in a single row
 * layout. AfterSuitServiceDialogAdapter creates one instance per group row and feeds it through
 * setSuitItemList. A null or empty list passed there is ignored.
 */
package com.cyroza.ecmall.shopping.shopcart.suitservicedialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.gshopcarbus.R;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;

import java.util.List;

public class AfterSuitServiceDialogItemAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first non-empty setSuitItemList call; getItemCount reports zero rows while it
     * is null.
     */
    private List<ShopCartModel.SuitItem> suitItemList;

    private LayoutInflater inflater;

    private Context context;

    public AfterSuitServiceDialogItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindSuitItem((SuitDialogItemViewHolder) holder, i);
    }

    @Override
    public int getItemCount() {
        return suitItemList == null ? 0 : suitItemList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only a non-empty list replaces the current one and triggers a full redraw. An empty one
     * keeps the previous items on screen.
     */
    public void setSuitItemList(List<ShopCartModel.SuitItem> suitItemList) {
        if (suitItemList != null && suitItemList.size() > 0) {
            this.suitItemList = suitItemList;
            notifyDataSetChanged();
        }
    }

    public SuitDialogItemViewHolder inflateViewHolder(ViewGroup parent, int position) {
        View convertView = inflater.inflate(R.layout.sc_dialog_adapter_suit_service_item_view, parent, false);
        SuitDialogItemViewHolder holder = new SuitDialogItemViewHolder(convertView);
        return holder;
    }

    public void bindSuitItem(SuitDialogItemViewHolder holder, int position) {
        holder.updateHolder(suitItemList.get(position));
    }

    public class SuitDialogItemViewHolder extends RecyclerView.ViewHolder {

        public TextView mInfo;

        public TextView mNum;

        public SuitDialogItemViewHolder(View view) {
            super(view);
            mInfo = view.findViewById(R.id.pd_dialog_adapter_suit_service_item_info);
            mNum = view.findViewById(R.id.pd_dialog_adapter_suit_service_item_num);
        }

        /**
         * A null item leaves both text views as they were, so a recycled row can keep an earlier
         * item's text.
         */
        public void updateHolder(ShopCartModel.SuitItem moreSuitItem) {
            if (moreSuitItem != null) {
                mInfo.setText(TextUtils.isEmpty(moreSuitItem.itemName) ? "" : moreSuitItem.itemName);
                // Since itemQuantity is checked with TextUtils.isEmpty, it is a text value. Null
                // or empty shows as a blank string.
                mNum.setText(TextUtils.isEmpty(moreSuitItem.itemQuantity) ? "" : ("" + moreSuitItem.itemQuantity));
            }
        }
    }
}
