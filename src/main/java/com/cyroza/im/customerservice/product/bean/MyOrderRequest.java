/*
 * Store id and paging for the order-list request, with paging sent as strings.
 */
package com.cyroza.im.customerservice.product.bean;

import retrofit2.BaseRequest;

public class MyOrderRequest extends BaseRequest {

    public String storeId;
    public String currentPage;
    public String pageSize;



}
