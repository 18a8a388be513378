/*
 * Wraps the shopping-bag answer, whose data holds the list of bag items.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

public class ZhuboShoppingBagResponse extends ZhiboBaseResponse {
    public ShoppingBagData data;

    public class ShoppingBagData {
        public List<ZhuboShoppingbagBean> recordList;
    }
}
