package com.cyroza.ecmall.friendcircle.location.viewmodel;

import android.content.Intent;
import android.provider.Settings;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * The row shown when no place could be located: why (its title) and a button (its address text,
 * 设置网络 or 开启定位) that opens the system's settings for it.
 */
public class LocationItemEmptyViewModel extends RecyclerItemViewModel<LocationItemBean> {

    @Override
    protected void onItemChange(LocationItemBean oldItem, LocationItemBean item) {
    }

    public String getTipText() {
        return getItem().getTitle();
    }

    public String getButtonText() {
        return getItem().getAddressDetail();
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                startActivity(new Intent("开启定位".equals(getButtonText())
                        ? Settings.ACTION_LOCATION_SOURCE_SETTINGS : Settings.ACTION_WIRELESS_SETTINGS));
            }
        };
    }
}
