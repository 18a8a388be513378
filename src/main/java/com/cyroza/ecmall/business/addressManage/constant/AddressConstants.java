package com.cyroza.ecmall.business.addressManage.constant;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * The consignee tasks' URLs under SERVER_URL (the list by type falls back to the address book's list),
 * and the business types of the shopping process (regular, groupon, rushbuy: AddressUrls' three variants).
 */
public class AddressConstants extends AppConfig2 {
    public static final String ADDRESS_DEFAULT_URL = URL_MYGOME_ADDRESSLIST;
    /** The division selector's area request (AreaTask posts the AreaRequest there). */
    public static final String REQUEST_TAG = URL_ADDRESSAREA;
    public static final String ADDRESS_CONSIGNEE_URL = SERVER_URL + "/address/saveConsignee.jsp";

    public static final class ShoppingProcessTypes {
        public static boolean contains(int fromType) {
            return fromType == 1 || fromType == 2 || fromType == 3;
        }
    }
}
