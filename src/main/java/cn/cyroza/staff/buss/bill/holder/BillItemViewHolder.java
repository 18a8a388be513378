/*
 * Binds one Bill to a BillItemView, passing along the holder's fixed view type and its current
 * position with the bill's fields.
 */
package cn.cyroza.staff.buss.bill.holder;

import android.content.Context;

import cn.cyroza.staff.buss.bill.View.BillItemView;
import cn.cyroza.staff.buss.bill.bean.Bill;

public class BillItemViewHolder extends BillViewHolder<Bill, BillItemView> {

    int viewType;

    public BillItemViewHolder(Context context, BillItemView view, int viewType) {
        super(context, view);
        this.viewType = viewType;
    }

    @Override
    public void bind() {
        BillItemView view = getView();
        Bill data = getData();
        view.setTitle(data.title);
        // The validity label shows startDate and endDate joined by a hyphen, exactly as they are
        // stored on the bill.
        view.setDate("有效期："+data.startDate+"-"+data.endDate);
        view.setImage(data.mainImg);
        view.setType(viewType);
        view.setBill(data);
        view.setPosition(getPosition());
        view.showLastStatus(data.isLastBill);
    }
}
