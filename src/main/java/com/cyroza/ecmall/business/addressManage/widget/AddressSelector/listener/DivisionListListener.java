/*
 * Callback handed a replacement list of Division entries once they are updated.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

import java.util.List;

/**
 * 行政区域列表
 */
public interface DivisionListListener {
    void onDivisionsUpdated(List<Division> list);
}
