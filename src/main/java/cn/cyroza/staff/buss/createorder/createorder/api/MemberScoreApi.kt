/*
 * Declares the member points flow. getPointInfo loads points and product data with no parameters,
 * and commitPoint submits a remark, amount and customer id as form fields to create the points
 * order.
 */
package cn.cyroza.staff.buss.createorder.createorder.api

import cn.cyroza.staff.buss.createorder.createorder.bean.response.MemberScoreCreateOrder
import cn.cyroza.staff.buss.createorder.createorder.bean.response.MemberScoreGetProductInfo

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.POST

interface MemberScoreApi {
    /**
     * 查询会员积分，商品信息
     */
    @POST("staffmobile/cart/point/getPointInfo")
    fun getPointInfo(): Observable<MemberScoreGetProductInfo>

    /**
     * 提交订单
     */
    @POST("staffmobile/cart/point/commitPoint")
    @FormUrlEncoded
    fun commitPoint(@GField("remark") remark: String,
                    @GField("amount") amount: String,
                    @GField("customerId") customerId: String): Observable<MemberScoreCreateOrder>
}
