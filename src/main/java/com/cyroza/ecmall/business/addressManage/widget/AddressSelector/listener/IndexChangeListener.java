/*
 * Single-method callback taking the division level as a plain int.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

/**
 * 地址字段改变选择
 */
public interface IndexChangeListener {
    void changed(int divisionLevel);
}
