package com.cyroza.ecmall.setting.address.constant;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * The address book's URLs, under SERVER_URL as AppConfig2's address list (URL_MYGOME_ADDRESSLIST).
 */
public class AddressConstants extends AppConfig2 {
    // 删除收货地址
    public static final String URL_MYGOME_REMOVEADDRESS = SERVER_URL + "/address/removeAddress.jsp";
}
