/*
 * Parameters for the ordered-list request: location split into province, city, district and town
 * ids, a shop number, and paging, all as strings.
 */
package com.cyroza.im.customerservice.product.bean;

import retrofit2.BaseRequest;

public class MyOrderedRequest extends BaseRequest {
    /**
     * Preset to "1", so it is sent unless a caller changes it.
     */
    public String businessType="1";
    public String cityId;
    public String currentPage;
    public String districtId;
    public String pageSize;
    public String provinceId;
    public String shopNo;
    public String townId;
}
