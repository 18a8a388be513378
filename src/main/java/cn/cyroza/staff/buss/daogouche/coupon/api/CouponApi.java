/*
 * Declares two Retrofit form-encoded POST endpoints under the staffmobile cart guidecart path, one
 * listing coupons and one applying a coupon. Each takes a CouponRequest and emits the parsed
 * response as an RxJava Observable.
 */
package cn.cyroza.staff.buss.daogouche.coupon.api;

import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.daogouche.coupon.bean.response.CouponResponse;
import cn.cyroza.staff.buss.daogouche.coupon.bean.response.InsertCouponResponse;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface CouponApi {

    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/coupons")
    Observable<CouponResponse> queryCoupons(@GObject CouponRequest request);

    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/useCoupon")
    Observable<InsertCouponResponse> useCoupon(@GObject CouponRequest request);
}
