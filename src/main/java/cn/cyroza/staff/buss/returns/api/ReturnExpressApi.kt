package cn.cyroza.staff.buss.returns.api

import cn.cyroza.staff.buss.returns.bean.ExpressCompanyList
import cn.cyroza.staff.buss.returns.bean.RefundBean
import cn.cyroza.staff.buss.returns.bean.ReturnDetailInfo

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.POST

/**
 * 快递信息回填相关接口
 */
interface ReturnExpressApi {

    /**
     * 1. 快递公司查询
     */
    @POST("/staffmobile/returns/expressInfoList")
    fun getExpressCompanies(): Call<ExpressCompanyList>

    /**
     * 2. 查询退单详情
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/returnRequestDetailInfo")
    fun getReturnDetailInfo(@GField("returnRequestId") returnRequestId: String,
                            @GField("storeId") storeId: String?): Call<ReturnDetailInfo>


    /**
     * 6. 查询厂商退款信息
     * @param shippingGroupId 物流组id
     * @param queryMethod 查询方式
     * @param refundId 退款流水
     * @param returnRequestId 退单号
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/queryRefundInfo")
    fun queryRefundInfo(
            @GField("refundId") refundId: String,
            @GField("returnRequestId") returnRequestId: String,
            @GField("shippingGroupId") shippingGroupId: String,
            @GField("queryMethod") queryMethod: Int,
            @GField("storeId") storeId: String?
    ): Call<RefundBean>

    /**
     * 7. 回填快递信息
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/submitReturnRequestExpressInfo")
    fun submitExpressInfo(
            @GField("returnRequestId") returnRequestId: String,
            @GField("expressNo") expressNo: String,
            @GField("expressCompaneyCode") expressCompanyCode: String,
            @GField("expressCompaneyName") expressCompanyName: String
    ): Call<MResponse>

}
