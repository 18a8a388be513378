/*
 * Builds bill rows for a ListView. Each row is a new BillItemView that is given the stored
 * button-click listener and wrapped in a BillItemHolder together with the context and itemType
 * passed to the constructor. The base adapter is used with raw types.
 */
package cn.cyroza.staff.buss.bill.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.bill.View.BillItemView;
import cn.cyroza.staff.buss.bill.holder.BaseHolder2;
import cn.cyroza.staff.buss.bill.holder.BillItemHolder;

public class BillListAdapter extends BaseListViewAdapter {

    private Context context;


    @Override
    public BaseHolder2 createViewHolder(ViewGroup parent) {

        return createItemHolder(parent);
    }

    private BillItemView.OnItemBtnClickListener clickListener ;

    int itemType;
    public BillListAdapter(Context context, int itemType, BillItemView.OnItemBtnClickListener itemBtnClickListener) {
        this.context = context;
        this.itemType = itemType;
        this.clickListener =  itemBtnClickListener;
    }

    /**
     * Called only for rows with no recycled view. The listener is attached before the holder wraps
     * the view, so each created row responds to button clicks.
     */
    public BillItemHolder createItemHolder(ViewGroup parent) {

        BillItemView billView = new BillItemView(context);
        billView.setOnBtmClickListener(clickListener);
        BillItemHolder billItemHolder = new BillItemHolder(context, billView,itemType);


        return billItemHolder;


    }
}
