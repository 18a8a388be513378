/*
 * Request carrying a single type code, set at construction.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVGiftCoinRequest extends BaseRequest {
    public int type;

    public BVGiftCoinRequest(int type) {
        this.type = type;
    }

}
