package cn.cyroza.staff.buss.order.detail.record.ui.api

import a.c
import a.b.e
import a.b.h
import a.b.k
import a.b.t
import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordSaveBean
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo
import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 *
 * @描述: 加装转发 相关接口
 */
interface OrderRecordForwardApi {
    /**
     * 查询加装转发信息
     *
     * @param orderId 订单号
     * @param commerceItemId 子订单行号
     * @param shippingGroupId 订单行号
     */
    @e
    @t(a = "staffmobile/order/forward/getRecord")
    fun getRecord(
            @h(a = "orderId") orderId: String,
            @h(a = "commerceItemId") commerceItemId: String,
            @h(a = "shippingGroupId") shippingGroupId: String
    ): c<QueryRecordInfo>


    /**
     * 保存加装转发信息
     */
    @e
    @t(a = "staffmobile/order/forward/saveRecord")
    fun saveRecord(@k bean: OrderRecordSaveBean): c<MResponse>

}
