/*
 * Registers a route service under "product/producttyperes" whose four PaddingProvider getters each
 * return a fixed R.drawable resource id, one id per side.
 */
package com.cyroza.ecmall.business.scan;

import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.router.padding.PaddingProvider;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

@IService("product/producttyperes")
public class ProductTypeResService extends BaseRouteService implements PaddingProvider {

    /**
     * No getter computes anything, so every call returns the same drawable id for that side.
     */
    @Override
    public int getPaddingLeft() {
        return R.drawable.psearch_oversea_goods_flag;
    }

    @Override
    public int getPaddingTop() {
        return R.drawable.business_product_tag_plam_bg;
    }

    @Override
    public int getPaddingRight() {
        return R.drawable.business_product_tag_group_buy_bg;
    }

    @Override
    public int getPaddingBottom() {
        return R.drawable.business_product_tag_limit_buy_bg;
    }
}
