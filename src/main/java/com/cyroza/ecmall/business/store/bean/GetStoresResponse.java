/*
 * Store list response. dataInfo holds the store type tabs and the stores as StoreInfoBean entries.
 */
package com.cyroza.ecmall.business.store.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class GetStoresResponse extends BaseResponse {

    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        public List<TypesBean> types;
        public List<StoreInfoBean> stores;

        public static class TypesBean {

            public String type;
            public String name;
            /**
             * The selection flag is a String, not a boolean, and is compared as text.
             */
            public String isSelected;
        }
    }
}
