/*
 * Response of the near-store lookup. dataInfo holds the matched store as a StoreInfoBean and,
 * separately, a recommended store reduced to id, name and type.
 */
package com.cyroza.ecmall.business.store.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class GetStoreResponse extends BaseResponse {

    public DataInfoBean dataInfo;

    /**
     * DataInfoBean does not override toString, so the nested fields print as an object reference.
     */
    @Override
    public String toString() {
        return "GetStoreResponse{" +
                "dataInfo=" + dataInfo +
                '}';
    }

    public static class DataInfoBean {

        public RecommendStoreBean recommendStore;
        public StoreInfoBean store;

        public static class RecommendStoreBean {

            public String storeId;
            public String storeName;
            public String storeType;
        }
    }
}
