/*
 * Receives CouponModel's results on the main thread; addDisposable, onRequestError and
 * showMessage, which CouponModel also calls, are inherited through CreateOrderCallback.
 */
package cn.cyroza.staff.buss.createorder.coupon.model;

import cn.cyroza.staff.buss.createorder.CreateOrderCallback;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.InsertCouponResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * 数据返回回调
 */
public interface ICouponObserver extends CreateOrderCallback {

    /**
     * 网络返回优惠卷信息
     *
     * @param list
     */
    void onCouponListNext(List<CouponItem> list);

    /**
     * 输入优惠卷或者取消、使用优惠卷后网络返回的业务封装
     */
    void onUseCouponNext(MResponse mResponse);

    /**
     * 输入优惠卷码返回
     *
     * @param mResponse
     */
    void onUseCouponCodeNext(MResponse mResponse);

    /**
     * 使用主管卡返回
     *
     * @param mResponse
     */
    void onUseCouponManagerNext(MResponse mResponse);

    /**
     * 取消主管卡
     *
     * @param mResponse
     */
    void onCancelUseCouponManagerNext(MResponse mResponse);

    /**
     * Called from useCouponCode's success path when the reply carries a guideCoupon, before
     * onUseCouponNext.
     */
    void onInsertCouponError(InsertCouponResponse response);
}
