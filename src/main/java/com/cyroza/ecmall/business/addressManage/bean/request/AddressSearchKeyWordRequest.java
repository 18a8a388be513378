/*
 * Request for addresses that match a search keyword within a given city area. Both values are set
 * once by the constructor and carried as public fields.
 */
package com.cyroza.ecmall.business.addressManage.bean.request;

import retrofit2.BaseRequest;

/**
 * 关键词搜索周边地址
 */

public class AddressSearchKeyWordRequest extends BaseRequest {
    /**
     * 关键词
     */
    public String searchKeyword;
    
    /**
     * 当前城市
     */
    public String areaName;
    
    public AddressSearchKeyWordRequest(String searchKeyword, String areaName) {
        this.searchKeyword = searchKeyword;
        this.areaName = areaName;
    }
}
