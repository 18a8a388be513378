/*
 * Fills a BillItemView from the Bill set on this holder. It passes the fixed type given at
 * construction and the holder's current position through to the view.
 */
package cn.cyroza.staff.buss.bill.holder;

import android.content.Context;

import cn.cyroza.staff.buss.bill.View.BillItemView;
import cn.cyroza.staff.buss.bill.bean.Bill;

public class BillItemHolder extends BaseHolder2<Bill, BillItemView> {

    int type;

    public BillItemHolder(Context context, BillItemView view, int type) {
        super(context, view);
        this.type = type;
    }

    @Override
    public void bind() {
        // getData must hold a non-null Bill before bind runs, because its fields are read
        // directly.
        BillItemView view = getView();
        Bill bill = getData();
        view.setTitle(bill.title);
        // %1$s takes startDate and %2$s takes endDate, so the label is followed by the start date,
        // a dash and the end date.
        view.setDate(String.format("有效期：%1$s-%2$s", bill.startDate, bill.endDate));
        view.setImage(bill.mainImg);
        view.setType(type);
        view.setBill(bill);
        view.setPosition(getPosition());
        view.showLastStatus(bill.isLastBill);
    }
}
