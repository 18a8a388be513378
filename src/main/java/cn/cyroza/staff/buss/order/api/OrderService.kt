package cn.cyroza.staff.buss.order.api

import cn.cyroza.staff.buss.order.list.bean.BrandInfoResponse
import cn.cyroza.staff.buss.order.list.bean.CategoryInfoResponse
import cn.cyroza.staff.buss.order.list.bean.ChoiceTypeListBean
import cn.cyroza.staff.buss.order.list.bean.ChoiceTypeResultBean
import cn.cyroza.staff.buss.order.list.bean.GomeCardInfoResponse
import cn.cyroza.staff.buss.order.list.bean.OrderCancelBean
import cn.cyroza.staff.buss.order.list.bean.OrderCancelCommitBean
import cn.cyroza.staff.buss.order.list.bean.OrderCancelToastBean
import cn.cyroza.staff.buss.order.list.bean.OrderListBean
import cn.cyroza.staff.buss.order.list.bean.OrderRejectOrderBean
import cn.cyroza.staff.buss.order.list.bean.OrderStores
import cn.cyroza.staff.buss.order.list.bean.RequestBody

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * @describe 类描述:订单接口
 */
interface OrderService {
    /**
     * 获取分类信息
     */
    @POST("/staffmobile/order/forward/getCategoryInfo")
    fun getCategoryInfo(): Call<CategoryInfoResponse>

    /**
     * 提交取消订单
     */
    @FormUrlEncoded
    @POST(" /staffmobile/order/forward/saveCancel")
    fun saveCancel(@GObject orderCancelCommitBean: OrderCancelCommitBean): Call<MResponse>


    /**
     * 员工订单列表
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/staffOrderList")
    fun getStaffOrderList(@GObject body: RequestBody): Call<OrderListBean>

    /**
     * 查询国美卡
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/getGomeCardInfo")
    fun getGomeCardInfo(@GField("keyWord") keyWord: String?,
                        @GField("searchType") searchType: String?,
    ): Call<GomeCardInfoResponse>


    /**
     * 订单取消接口
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/cancel")
    fun cancelOrder(@GField("orderId") orderId: String,
                    @GField("shippingGroupId") shippingGroupId: String,
                    @GField("cancelCode") cancelCode: String,
    ): Call<OrderCancelToastBean>

    /**
     * 按类型查询品牌供应商
     */
    @FormUrlEncoded
    @POST("/staffmobile/product/inventory/queryBrandSupplierByType")
    fun queryBrandSupplierByType(
        @GField("pageSize") pageSize: String?,
        @GField("pageNum") pageNum: String?,
        @GField("searchVal") searchVal: String?,
        @GField("businessCode") businessCode: String?
    ): Call<BrandInfoResponse>

    /**
     * 机型选定返回
     */
    @FormUrlEncoded
    @POST(" /staffmobile/order/forward/saveMachineModel")
    fun saveMachineModel(
        @GField("commerceItemId") commerceItemId: String,
        @GField("orderId") orderId: String,
        @GField("itemType") itemType: String,
        @GField("supplier") supplier: String,
        @GField("logicMasLoc") logicMasLoc: String,
        @GField("masloc") masloc: String,
        @GField("poolFlag") poolFlag: String,
        @GField("maslocType") maslocType: String,
        @GField("companyCode") companyCode: String
    ): Call<ChoiceTypeResultBean>

    /**
     * 机型列表查询
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/machineModelList")
    fun getMachineModelList(
        @GField("sort") sort: String,
        @GField("sortWay") sortWay: String,
        @GField("commerceItemId") commerceItemId: String,
        @GField("orderId") orderId: String,
        @GField("skuNo") skuNo: String,
        @GField("countyCode") countyCode: String,
        @GField("townCode") townCode: String,
        @GField("shippingMethod") shippingMethod: String,
        @GField("storeCode") storeCode: String,
        @GField("salesOrganization") salesOrganization: String,
        @GField("type") type: String
    ): Call<ChoiceTypeListBean>

    /**
     * 工号绑定的门店的信息
     */
    @POST("/staffmobile/order/forward/getStaffOrderStores")
    fun getStaffOrderStores(): Call<OrderStores>

    /**
     * 获取取消订单弹层信息
     */

    @FormUrlEncoded
    @POST("staffmobile/order/forward/getCancel")
    fun getCancel(@GField("orderId") orderId: String,
                  @GField("shippingGroupId") shippingGroupId: String,
    ): Call<OrderCancelBean>

    /**
     * 拒单接口
     */
    @FormUrlEncoded
    @POST(" /staffmobile/order/forward/rejectOrder")
    fun rejectOrder(@GField("orderId") orderId: String,
                    @GField("shippingGroupId") shippingGroupId: String,
                    @GField("storeId") storeId: String
    ): Call<OrderRejectOrderBean>


}
