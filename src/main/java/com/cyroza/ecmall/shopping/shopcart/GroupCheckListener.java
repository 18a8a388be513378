/*
 * Links a store-level SelectAllListener to the adapter's displayed rows. When told whether all
 * items are selected, it sets the group's isSelect flag and recounts the selected rows in
 * displayItems. It then tells the next listener whether the whole store is selected and refreshes
 * the adapter. The checkbox callback itself only records the click with the analytics helper.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.widget.CompoundButton;

import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GroupCheckListener implements CompoundButton.OnCheckedChangeListener, SelectAllListener {

    private GroupInfoModel groupInfo;
    private SelectAllListener listener;
    private ShopCartMainAdapter adapter;

    public GroupCheckListener(GroupInfoModel groupInfo, SelectAllListener listener, ShopCartMainAdapter adapter) {
        this.groupInfo = groupInfo;
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onAllItemSelected(boolean selected) {
        if (ListUtils.isEmpty(adapter.displayItems)) {
            return;
        }
        // Only rows whose item_type is 0 take the flag; for other rows nothing is changed or
        // recounted.
        if (groupInfo.item_type != 0) {
            return;
        }
        groupInfo.isSelect = selected;
        updateSelectAllState();
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
    

    protected void updateSelectAllState() {
        if (ListUtils.isEmpty(adapter.displayItems)) {
            notifySelectAll(false);
            return;
        }
        int selectedCountItem = 0;
        // 先判断当前下面有没有宝贝,显示0件
        int size = adapter.getStoreItemCount();
        // 当前店铺下面的商品全取消
        if (size == 0) {
            // When getStoreItemCount is 0 the method returns without notifying, so the downstream
            // listener keeps its earlier state. The empty displayItems case above reports false
            // instead.
            return;
        }
        // 查询宝贝列表中选中数量
        for (int i = 0; i < adapter.displayItems.size(); i++) {
            GroupInfoModel itemGroup = adapter.displayItems.get(i);
            // Example: with getStoreItemCount 4, four selected rows of item_type 0 send true and
            // three send false. Rows flagged isDaPeiGouGoods are never counted.
            if (itemGroup.item_type == 0 &&!itemGroup.isDaPeiGouGoods
                    && itemGroup.isSelect) {
                selectedCountItem++;
            }
        }
        if (size == selectedCountItem) {
            notifySelectAll(true);
        } else {
            notifySelectAll(false);
        }
    }

    private void notifySelectAll(boolean allSelected) {
        if (listener != null) {
            listener.onAllItemSelected(allSelected);
        }
    }
}
