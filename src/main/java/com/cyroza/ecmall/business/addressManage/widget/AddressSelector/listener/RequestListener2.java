/*
 * Callback for an address data request with start, failure and success events. On success it
 * delivers division lists keyed by string, plus a separate list of areas.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.bean.Division;

import java.util.HashMap;
import java.util.List;

public interface RequestListener2 {
    /**
     * 开始请求
     */
    void onStartRequest();

    /**
     * 请求失败
     */
    void onErrorRequest();

    /**
     * 请求成功
     *
     * @param result 地址数据
     * @param areas  热门地址数据
     */
    void onFinishRequest(HashMap<String, List<? extends Division>> result, List<AreaResponse.Area> areas);
}
