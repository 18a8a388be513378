/*
 * Click listener tied to one adapter and one row position. On a click it reads the row's
 * ItemHolder from the view tag and calls the adapter's onItemClick. It then calls the adapter's
 * item-click listener if one is set, and finally passes the view to SensorsDataAutoTrackHelper.
 * The sequence matches the anonymous listener that BaseListViewAdapter.getView installs on each
 * row.
 */
package cn.cyroza.staff.buss.guide.ui.holder.adapter;

import android.view.View;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SimpleListViewAdapter$1 implements View.OnClickListener {
    final SimpleListViewAdapter adapter;
    final int position;

    SimpleListViewAdapter$1(SimpleListViewAdapter simpleListViewAdapter, int position) {
        this.adapter = simpleListViewAdapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ItemHolder tag = (ItemHolder) view.getTag(R.id.gu_orderlist_product_detail_list_view_item_view_id);
        this.adapter.onItemClick(this.position, tag);
        // The listener is looked up at click time, so it reflects whatever the adapter holds when
        // the user taps, not when the row was bound.
        if (this.adapter.getItemClickListener() != null) {
            this.adapter.getItemClickListener().onListViewItemClick(this.position, tag);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
