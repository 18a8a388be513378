/*
 * Response body whose data reports whether an organisation's customer service is shown and online,
 * with online carried as a string flag.
 */
package com.cyroza.ecmall.business.customerservice.bean.response;

import com.cyroza.mobile.core.http.MResponseV2;

public class CustomerServiceStatusResponse extends MResponseV2 {

    public CustomerServiceStatus data;

    public class CustomerServiceStatus {
        public int show;
        public String orgi;
        public String online;
        public String orgiType;

        /**
         * Returns true only when online is exactly "1"; null or any other string, such as "0" or "
         * 1", gives false.
         */
        public boolean isOnLine() {
            if ("1".equals(online)) {
                return true;
            }
            return false;
        }
    }
}
