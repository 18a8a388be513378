/*
 * A row showing the located city's title and tick; tapping it ends the place list through the same
 * selectLocation as an ordinary place row, so the opener gets the city bean under the same result
 * code and key.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * The place list's city row: the located city, chosen as the place by a tap.
 */
public class LocationItemCityViewModel extends RecyclerItemViewModel<LocationItemBean> {

    /**
     * The getters read the bean on each call, so nothing needs updating here.
     */
    @Override
    protected void onItemChange(LocationItemBean oldItem, LocationItemBean item) {
    }

    public String getName() {
        return getItem().getTitle();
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
