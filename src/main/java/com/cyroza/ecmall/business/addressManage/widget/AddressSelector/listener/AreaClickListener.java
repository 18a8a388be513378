/*
 * Called by DivisionAreaHotAdapter with the tapped area and its row position.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;

public interface AreaClickListener {
    void onAreaClick(AreaResponse.Area entity, int position);
}
