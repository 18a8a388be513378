/*
 * Binds each customer entry of the accurate customer search list to a row that shows the mobile
 * number and name, and opens that customer's shop list when the row is tapped. The hosting Context
 * must be an Activity, because the constructor casts it and the click handler passes it to
 * ShopListActivity.
 */
package cn.cyroza.staff.buss.staffsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.RecycleBaseAdapter;
import cn.cyroza.staff.buss.guidelist.ui.activity.ShopListActivity;
import cn.cyroza.staff.buss.shoplist.R;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description: 精准顾客搜索 adapter
 */
public class MemberAccurSortAdapter extends RecycleBaseAdapter<CustomerCartBean.CustomerCartListEntity> {

    private Activity activity;

    public MemberAccurSortAdapter(Context context, List<CustomerCartBean.CustomerCartListEntity> list,
                                  int itemLayoutId) {
        super(context, list, itemLayoutId);
        this.activity = (Activity) context;
    }

    @Override
    public void bindItem(BaseHolder holder, final CustomerCartBean.CustomerCartListEntity t, int position) {
        // Null entries leave the recycled row's views as they were last bound.
        if (t == null)
            return;
        TextView tvMobile = (TextView) holder.findView(R.id.tv_itemsort_number);
        tvMobile.setText(t.mobile);

        TextView tvName = (TextView) holder.findView(R.id.tv_itemsort_name);
        tvName.setText(t.name);

        // A new listener is set on every bind, so the captured entry matches the current row. The
        // second argument is 2 for PRESELL entries and 1 otherwise, and the click is reported to
        // Sensors after the jump.
        holder.findView(R.id.ll_accursearch_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ShopListActivity.jumpToShopList(activity, t.customerId, "PRESELL".equals(t.type) ? "2" : "1", t.customerType, "1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
