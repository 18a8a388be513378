/*
 * A row showing only a tick; tapping it returns its own bean through selectLocation, so this
 * choice reaches the opener the same way as any place, and the opener tells it apart by the bean.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * The place list's first row, 不显示位置: a tap publishes the dynamic without a place.
 */
public class LocationItemInvisibleViewModel extends RecyclerItemViewModel<LocationItemBean> {

    @Override
    protected void onItemChange(LocationItemBean oldItem, LocationItemBean item) {
    }

    public boolean isSelected() {
        return getItem().isSelected();
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                LocationItemViewModel.selectLocation(getActivity(), getItem());
            }
        };
    }
}
