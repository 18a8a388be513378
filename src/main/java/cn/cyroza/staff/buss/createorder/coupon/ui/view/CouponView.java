package cn.cyroza.staff.buss.createorder.coupon.ui.view;

import cn.cyroza.staff.buss.createorder.CreateOrderView;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;

import java.util.List;

/**
 * 描述：优惠券View
 */
public interface CouponView extends CreateOrderView<List<CouponItem>> {

    /**
     * 显示内容View
     */
    void showContentView(List<CouponItem> contents);

    /**
     * 不可用优惠券添加成功
     */
    void addUnusableCoupon(Coupon coupon);

    /**
     * 显示错误信息内容类容
     */
    void showErrorView();

    /**
     * 清除TopViewEditText的内容
     */
    void clearTopEditTextContent();

    /**
     * 隐藏Activity键盘
     */
    void hideKeyboard();

    /**
     * 判断是否是添加优惠券错误
     */
    void isFromInsertCouponError(boolean isJJHGPromValueData);

    /**
     * 显示页面的显示状态
     */
    void viewStateResult(int viewState);
}
