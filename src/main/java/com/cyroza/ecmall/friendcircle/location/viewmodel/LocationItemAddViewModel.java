package com.cyroza.ecmall.friendcircle.location.viewmodel;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * The search's last row: the words typed, to be made a new place; a tap asks the place list to
 * open the add-place form (the row's bean, posted as an event).
 */
public class LocationItemAddViewModel extends RecyclerItemViewModel<LocationItemBean> {

    @Override
    protected void onItemChange(LocationItemBean oldItem, LocationItemBean item) {
    }

    public String getName() {
        return getItem().getFilterKeyword();
    }

    public String getAddress() {
        return "没有找到你的位置？创建新的位置";
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                postEvent(getItem());
            }
        };
    }
}
