/*
 * Area code and integer paging, the same field set as MyBrowseRequest.
 */
package com.cyroza.im.customerservice.product.bean;

import retrofit2.BaseRequest;

public class MyStoreRequest extends BaseRequest {

    public String areaCode;
    public int currentPage;
    public int pageSize;

}
