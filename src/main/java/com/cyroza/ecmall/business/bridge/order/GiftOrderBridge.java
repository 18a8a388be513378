/*
 * Defines an extra key string with two int values, 0 for receive and 1 for deliver, for gift order
 * pages; these static fields are not final.
 */
package com.cyroza.ecmall.business.bridge.order;

import com.cyroza.ecmall.business.bridge.UrlBuilder;

public class GiftOrderBridge extends UrlBuilder {

    public static class GiftType {
        public static String KEY_GIFT_TYPE = "BUNDLE_PAGE_POSITION";
        public static int VALUE_RECEIVE = 0;
        public static int VALUE_DELIVER = 1;
    }
}
