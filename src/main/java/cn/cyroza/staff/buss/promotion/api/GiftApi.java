/*
 * Declares three calls to the staffmobile/cart/fillorder endpoints. The promotion query and the
 * promotion selection both send a ShoppListRequestBean, and the gift list query sends a
 * PromParamsBean. Each method returns a c typed with its response bean.
 */
package cn.cyroza.staff.buss.promotion.api;

import a.b.e;
import a.b.k;
import a.b.t;
import a.c;

import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean;
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean;
import cn.cyroza.staff.buss.promotion.bean.PromotionBeans;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public interface GiftApi {

    @e
    @t(a = "staffmobile/cart/fillorder/queryPromInfo")
    c<PromotionBeans> queryPromInfo(@k ShoppListRequestBean object);

    /**
     * 查询赠品列表
     */
    @e
    @t(a = "staffmobile/cart/fillorder/queryGiftList")
    c<GiftListBean> queryGiftList(@k PromParamsBean requestBean);

    /**
     * Unlike the two queries, this call is typed with the generic MResponse rather than a
     * dedicated response bean.
     */
    @e
    @t(a ="staffmobile/cart/fillorder/selectProm")
    c<MResponse> selectProm(@k ShoppListRequestBean requestBean);
}
