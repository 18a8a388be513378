/*
 * Holds the nearby-address search reply as a list of DataBean rows. Each row is an RvBaseBean, so
 * it can sit in the same list structures as other RvBaseBean items.
 */
package com.cyroza.ecmall.business.addressManage.bean.response;

import com.cyroza.ecmall.business.store.bean.RvBaseBean;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class SearchNearbyAddressResponse extends BaseResponse {

    public List<DataBean> dataInfo;

    public static class DataBean extends RvBaseBean {

        public String latitude;
        public String distance;
        public String name;
        public String coordinateSource;
        public String longitude;

        public String address;

        /**
         * Only latitude, distance, name and longitude are printed; address and coordinateSource
         * are left out of the log text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "latitude='" + latitude + '\'' +
                    ", distance='" + distance + '\'' +
                    ", name='" + name + '\'' +
                    ", longitude='" + longitude + '\'' +
                    '}';
        }
    }
}
