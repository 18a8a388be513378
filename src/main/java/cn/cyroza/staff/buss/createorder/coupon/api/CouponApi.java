/*
 * Declares the Retrofit endpoints for coupons, the manager coupon and gift cards while an order is
 * being filled. Each method posts a form-encoded request object and returns an RxJava Observable,
 * so nothing is sent until a caller subscribes. The paths are relative and resolve against the
 * base URL of the Retrofit instance that creates this interface.
 */
package cn.cyroza.staff.buss.createorder.coupon.api;

import cn.cyroza.staff.buss.createorder.coupon.bean.request.CancelUseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CouponManagerRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.QueryGiftCardInfoRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.UseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.CouponResponse;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.InsertCouponResponse;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.QueryGiftCardInfoResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * Three calls (getCoupons, insertCoupon, queryGiftCardInfo) return a typed response body, and the
 * other five return a plain MResponse. Cancelling the manager coupon takes a CouponRequest, not
 * the CouponManagerRequest used to apply it, so the fields a caller must set differ between the
 * two calls.
 */
public interface CouponApi {

    /**
     * 获取额外优惠券
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/coupons")
    Observable<CouponResponse> getCoupons(@GObject CouponRequest request);


    /**
     * 获取+使用管家券
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/useManagerCoupon")
    Observable<MResponse> useManagerCoupon(@GObject CouponManagerRequest request);

    /**
     * 取消使用管家券
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/cancleManagerCoupon")
    Observable<MResponse> cancelManagerCoupon(@GObject CouponRequest request);


    /**
     * 添加优惠券
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/insertCoupon")
    Observable<InsertCouponResponse> insertCoupon(@GObject CouponRequest request);


    /**
     * 使用优惠券
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/useCoupon")
    Observable<MResponse> useCoupon(@GObject CouponRequest request);


    /**
     * 查询礼品卡信息
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryGiftCard")
    Observable<QueryGiftCardInfoResponse> queryGiftCardInfo(@GObject QueryGiftCardInfoRequest request);

    /**
     * 使用礼品卡
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/useGiftCard")
    Observable<MResponse> useGiftCard(@GObject UseGiftCardRequest request);

    /**
     * 取消使用礼品卡
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/cancelGiftCard")
    Observable<MResponse> cancelGiftCard(@GObject CancelUseGiftCardRequest request);

}
