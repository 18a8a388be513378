/*
 * Shows one district by name. A tap posts that district on the default EventBus.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import com.amap.api.services.district.DistrictItem;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * A row of the district page: the place's name; a tap tells the page (DistrictViewModel).
 */
public class DistrictItemViewModel extends RecyclerItemViewModel<DistrictItem> {

    @Override
    protected void onItemChange(DistrictItem oldItem, DistrictItem item) {
    }

    public String getName() {
        // The name is read from the current item each time, so onItemChange needs no work.
        return getItem().getName();
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                // The DistrictItem itself is the event, so subscribers receive it by its type.
                EventBus.getDefault().post(getItem());
            }
        };
    }
}
