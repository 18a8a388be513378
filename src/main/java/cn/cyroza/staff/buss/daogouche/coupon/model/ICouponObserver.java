package cn.cyroza.staff.buss.daogouche.coupon.model;

import cn.cyroza.staff.buss.daogouche.coupon.bean.response.InsertCouponResponse;

import java.util.List;

/**
 * 卡券观察者
 *
 */
public interface ICouponObserver extends IOrderObserver {
    /**
     * 卡券列表返回数据
     */
    void onCouponListNext(List<CouponItem> item);

    /**
     * 卡券使用成功
     */
    void onUseCouponNext(InsertCouponResponse response);

    /**
     * 券码未使用成功
     */
    void onInsertCouponError(InsertCouponResponse response);


}
