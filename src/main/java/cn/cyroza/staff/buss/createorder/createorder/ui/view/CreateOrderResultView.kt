/*
 * Declares the callbacks a presenter uses to report product lookup, network or server failure, and
 * order creation to a result screen.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.view

import cn.cyroza.staff.buss.createorder.createorder.bean.response.MemberScoreGetProductInfo
import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

interface CreateOrderResultView : CreordBaseView {
    /**
     * The product info can be null.
     */
    fun getProductInfoSuccess(productInfo: MemberScoreGetProductInfo?)

    /**
     * 展示 无网络 & 服务器异常
     */
    fun showNetErrorView()

    /**
     * 创建订单 成功
     * @param orderId：订单号
     */
    fun createOrderSuccess(orderId: String?)

}
