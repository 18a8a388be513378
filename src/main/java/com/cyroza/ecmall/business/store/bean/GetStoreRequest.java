/*
 * Form parameters for the near-store lookup. Every constructor sets townId and addressName, and
 * some also set the current store id and the recommendation flag.
 */
package com.cyroza.ecmall.business.store.bean;

import retrofit2.BaseRequest;

public class GetStoreRequest extends BaseRequest {

    public String currentStoreID;
    public String townId;
    public String addressName;
    /**
     * No constructor sets storeType, so callers assign it directly or leave it null.
     */
    public String storeType;
    /**
     * Stays "N" unless the four-argument constructor overrides it.
     */
    public String needRecommend= "N";

    /**
     * currentStoreID stays null with this constructor.
     */
    public GetStoreRequest(String townId, String addressName) {
        this.townId = townId;
        this.addressName = addressName;
    }

    public GetStoreRequest(String currentStoreID, String townId, String addressName) {
        this.currentStoreID = currentStoreID;
        this.townId = townId;
        this.addressName = addressName;
    }

    public GetStoreRequest(String currentStoreID, String townId, String addressName,String needRecommend) {
        this.currentStoreID = currentStoreID;
        this.townId = townId;
        this.addressName = addressName;
        this.needRecommend = needRecommend;
    }
}
