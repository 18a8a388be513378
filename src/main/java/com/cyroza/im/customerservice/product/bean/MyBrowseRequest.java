/*
 * Area code and integer paging fields for the footprints request.
 */
package com.cyroza.im.customerservice.product.bean;

import retrofit2.BaseRequest;

public class MyBrowseRequest extends BaseRequest {

    public String areaCode;
    public int currentPage;
    public int pageSize;


}
