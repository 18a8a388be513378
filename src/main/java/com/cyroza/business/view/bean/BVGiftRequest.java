/*
 * Paged request for the gift list; pageNumber and pageSize are sent as given.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVGiftRequest extends BaseRequest {
    public int pageNumber;
    public int pageSize;

    public BVGiftRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

}
