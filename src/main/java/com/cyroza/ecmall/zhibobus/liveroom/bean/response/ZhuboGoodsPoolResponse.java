/*
 * Response whose data holds one page of goods pool records with paging info, a title, a scene type
 * code, a commission rule link and a display flag.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

public class ZhuboGoodsPoolResponse extends ZhiboBaseResponse {

    public ShoppingBagData data;

    public class ShoppingBagData {
        /**
         * A boxed Boolean, so it can be null when the value is absent, and unboxing a null throws.
         */
        public Boolean displayExpandGoodsList;
        public String title;
        public ZhuboGoodsPoolPage pageInfo;
        public List<ZhuboShoppingbagBean> recordList;
        public int sceneType; // 扫码商品返回1：无需边看边买 0：需要
        public String commissionUrl;  // 返回佣金规则链接
    }
}
