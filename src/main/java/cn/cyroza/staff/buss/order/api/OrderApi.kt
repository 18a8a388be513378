package cn.cyroza.staff.buss.order.api

import a.c
import a.b.e
import a.b.h
import a.b.k
import a.b.t
import cn.cyroza.staff.buss.order.list.bean.BrandInfoResponse
import cn.cyroza.staff.buss.order.list.bean.CategoryInfoResponse
import cn.cyroza.staff.buss.order.list.bean.ChoiceTypeListBean
import cn.cyroza.staff.buss.order.list.bean.ChoiceTypeResultBean
import cn.cyroza.staff.buss.order.list.bean.GomeCardInfoResponse
import cn.cyroza.staff.buss.order.list.bean.OrderCancelBean
import cn.cyroza.staff.buss.order.list.bean.OrderCancelToastBean
import cn.cyroza.staff.buss.order.list.bean.OrderListBean
import cn.cyroza.staff.buss.order.list.bean.OrderRejectOrderBean
import cn.cyroza.staff.buss.order.list.bean.OrderStores
import cn.cyroza.staff.buss.order.list.bean.RequestBody

/**
 * The quoted names in each method are what the annotations carry, independent of the Kotlin
 * parameter names. queryBrandSupplier takes pageSize before pageNum, while
 * OrderPresenter.toQueryBrandList takes pageNum first, so forward them by name to avoid swapping
 * the two; both are Strings here, so a numeric page must be converted by the caller.
 * saveMachineModel, getMachineModelList, cancelOrder, getCancel and rejectOrder accept only
 * non-null Strings, so a caller without a value has to pass a string, not null; only
 * getGomeCardInfo and queryBrandSupplier accept null arguments. getCancel, cancelOrder and
 * rejectOrder all take the same orderId and shippingGroupId pair.
 */
interface OrderApi {

    /**
     * 获取订单列表接口
     */
    @t(a = "staffmobile/order/forward/staffOrderList")
    @e
    fun getStaffOrderList(@k body: RequestBody): c<OrderListBean>

    /**
     * 获取商品品牌品类接口
     *
     * @return CategoryInfoResponse
     */
    @t(a = "/staffmobile/order/forward/getCategoryInfo")
    fun getCategoryInfo(): c<CategoryInfoResponse>

    /**
     * 获取卡信息接口
     */
    @t(a = "/staffmobile/order/forward/getGomeCardInfo")
    @e
    fun getGomeCardInfo(
            @h(a = "keyWord") keyWord: String?,
            @h(a = "searchType") searchType: String?): c<GomeCardInfoResponse>

    /**
     * 订单作废提交
     *
     * @param orderId         订单编号
     * @param shippingGroupId 物流组
     * @param cancelCode      作废原因code
     * @return OrderCancelToastBean
     */
    @t(a = "/staffmobile/order/forward/cancel")
    @e
    fun cancelOrder(
            @h(a = "orderId") orderId: String,
            @h(a = "shippingGroupId") shippingGroupId: String,
            @h(a = "cancelCode") cancelCode: String): c<OrderCancelToastBean>

    /**
     * 查询品牌型号接口
     *
     * @param pageSize     每页条数
     * @param pageNum      第几页
     * @param searchVal    查询条件搜索值
     * @param businessCode 查询条件type
     * @return BrandInfoResponse
     */
    @t(a = "/staffmobile/product/inventory/queryBrandSupplierByType")
    @e
    fun queryBrandSupplier(
            @h(a = "pageSize") pageSize: String?,
            @h(a = "pageNum") pageNum: String?,
            @h(a = "searchVal") searchVal: String?,
            @h(a = "businessCode") businessCode: String?): c<BrandInfoResponse>

    /**
     * 1、 保存机型
     *
     * @param commerceItemId 子商品id
     * @param orderId        订单编号
     * @param itemType       子商品类别
     * @param supplier       供应商
     * @param logicMasLoc    产品共享池
     * @param masloc         机型
     * @param poolFlag       区分是否是共享池Flag
     * @param maslocType     区分是否是共享池的机型分组
     * @return ChoiceTypeResultBean
     */
    @t(a = " /staffmobile/order/forward/saveMachineModel")
    @e
    fun saveMachineModel(
            @h(a = "commerceItemId") commerceItemId: String,
            @h(a = "orderId") orderId: String,
            @h(a = "itemType") itemType: String,
            @h(a = "supplier") supplier: String,
            @h(a = "logicMasLoc") logicMasLoc: String,
            @h(a = "masloc") masloc: String,
            @h(a = "poolFlag") poolFlag: String,
            @h(a = "maslocType") maslocType: String): c<ChoiceTypeResultBean>

    /**
     * 2、获取机型列表
     *
     * @param sort             排序字段
     * @param sortWay          排序type
     * @param commerceItemId   子商品id
     * @param orderId          订单编号
     * @param skuNo            sku号
     * @param countyCode       区域码
     * @param townCode         城镇码
     * @param shippingMethod   物流方式
     * @param storeCode        店编号
     * @param salesOrganization 组织编码
     * @param type             类型
     * @return ChoiceTypeListBean
     */
    @t(a = "staffmobile/order/forward/machineModelList")
    @e
    fun getMachineModelList(
            @h(a = "sort") sort: String,
            @h(a = "sortWay") sortWay: String,
            @h(a = "commerceItemId") commerceItemId: String,
            @h(a = "orderId") orderId: String,
            @h(a = "skuNo") skuNo: String,
            @h(a = "countyCode") countyCode: String,
            @h(a = "townCode") townCode: String,
            @h(a = "shippingMethod") shippingMethod: String,
            @h(a = "storeCode") storeCode: String,
            @h(a = "salesOrganization") salesOrganization: String,
            @h(a = "type") type: String): c<ChoiceTypeListBean>

    /**
     * 获取订单门店接口
     *
     * @return OrderStores
     */
    @t(a = "/staffmobile/order/forward/getStaffOrderStores")
    fun getStaffOrderStores(): c<OrderStores>

    /**
     * 获取订单作废信息
     *
     * @param orderId         订单编号
     * @param shippingGroupId 物流组
     * @return OrderCancelBean
     */
    @t(a = "staffmobile/order/forward/getCancel")
    @e
    fun getCancel(
            @h(a = "orderId") orderId: String,
            @h(a = "shippingGroupId") shippingGroupId: String
    ): c<OrderCancelBean>

    /**
     * 提交拒单
     *
     * @param orderId         订单编号
     * @param shippingGroupId 物流组
     * @param storeId         门店Id
     * @return OrderRejectOrderBean
     */
    @t(a = " /staffmobile/order/forward/rejectOrder")
    @e
    fun rejectOrder(
            @h(a = "orderId") orderId: String,
            @h(a = "shippingGroupId") shippingGroupId: String,
            @h(a = "storeId") storeId: String)
            : c<OrderRejectOrderBean>

}
