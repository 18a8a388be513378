/*
 * Request body for one product lookup. Both constructors set the SKU number, stid and user id, and
 * only the four-argument constructor sets kid; with the other it stays null.
 */
package com.cyroza.im.chat.chat.product.request;

import retrofit2.BaseRequest;

public class ProductInfoRequest extends BaseRequest {
    public String skuNo;
    public String stid;
    public String userId;
    public String kid;

    public ProductInfoRequest(String skuNo, String stid,String userId) {
        this.skuNo = skuNo;
        this.stid = stid;
        this.userId = userId;
    }


    public ProductInfoRequest(String skuNo, String stid,String userId,String kid) {
        this.skuNo = skuNo;
        this.stid = stid;
        this.userId = userId;
        this.kid = kid;
    }
}
