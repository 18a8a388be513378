package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.bean.AreaResponse;

public interface AreaClickListener {
    /**
     * Gets the tapped hot area and the adapter position it was bound at.
     */
    void onAreaClick(AreaResponse.Area entity, int position);
}
