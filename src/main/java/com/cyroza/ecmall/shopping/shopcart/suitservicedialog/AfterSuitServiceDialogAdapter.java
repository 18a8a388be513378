/*
 * Lists suit groups in a RecyclerView, each row showing the group's category name above a nested
 * vertical list of its items. Each row holder owns its own AfterSuitServiceDialogItemAdapter,
 * created once and refilled on every bind. Data arrives only through setSuitInfoList, and an empty
 * or null list is ignored.
 */
package com.cyroza.ecmall.shopping.shopcart.suitservicedialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.gshopcarbus.R;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;

import java.util.List;

public class AfterSuitServiceDialogAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until setSuitInfoList receives a non-empty list; getItemCount treats null as zero
     * rows.
     */
    private List<ShopCartModel.SuitInfo> suitInfoList;

    private LayoutInflater inflater;

    private Context context;

    public AfterSuitServiceDialogAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindSuitInfo((SuitServiceDialogViewHolder) holder, i);
    }

    @Override
    public int getItemCount() {
        return suitInfoList == null ? 0 : suitInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null or empty input leaves the current list and display untouched, so a shown list cannot be
     * cleared through this method.
     */
    public void setSuitInfoList(List<ShopCartModel.SuitInfo> suitInfoList) {
        if (suitInfoList != null && suitInfoList.size() > 0) {
            this.suitInfoList = suitInfoList;
            notifyDataSetChanged();
        }
    }

    public SuitServiceDialogViewHolder inflateViewHolder(ViewGroup parent, int position) {
        View convertView = inflater.inflate(R.layout.sc_dialog_adapter_suit_after_service_view, parent, false);
        SuitServiceDialogViewHolder holder = new SuitServiceDialogViewHolder(convertView);
        return holder;
    }

    public void bindSuitInfo(SuitServiceDialogViewHolder holder, int position) {
        holder.updateHolder(suitInfoList.get(position));
    }

    /**
     * Inner, not static, so it can reach the enclosing adapter's context when building its nested
     * list.
     */
    public class SuitServiceDialogViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;

        public RecyclerView suitItmeRec;

        AfterSuitServiceDialogItemAdapter mSuitServiceDialogItemAdapter;

        public SuitServiceDialogViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.pd_dialog_adapter_suit_after_title);
            suitItmeRec = view.findViewById(R.id.pd_dialog_adapter_suit_after_rec);
            // The nested list's manager and adapter are set once per holder and then reused as the
            // holder is recycled across groups.
            suitItmeRec.setLayoutManager(new LinearLayoutManager(context));
            // Turning off nested scrolling keeps the inner list from taking part in scroll
            // handling with the outer list.
            suitItmeRec.setNestedScrollingEnabled(false);
            mSuitServiceDialogItemAdapter = new AfterSuitServiceDialogItemAdapter(context);
            suitItmeRec.setAdapter(mSuitServiceDialogItemAdapter);
        }

        public void updateHolder(ShopCartModel.SuitInfo mSuitInfo) {
            List<ShopCartModel.SuitItem> mSuitItmes = null;
            if (mSuitInfo != null) {
                mSuitItmes = mSuitInfo.suitItemList;
            }
            // When the group is null or has no items, the method returns before touching any view.
            // The row then keeps whatever title and items it showed before.
            if (mSuitServiceDialogItemAdapter == null || mSuitItmes == null || mSuitItmes.size() <= 0) {
                return;
            }
            mTitle.setText(TextUtils.isEmpty(mSuitInfo.suitCategoryName) ? "" : mSuitInfo.suitCategoryName);
            mSuitServiceDialogItemAdapter.setSuitItemList(mSuitItmes);
        }
    }
}
