/*
 * Reports how order creation ended: success gets a possibly null commit result, failure gets a
 * nullable code, message and raw MResponse.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback

import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit

import com.cyroza.mobile.frame.ghttp.callback.MResponse

interface OrderCreateCallback {

    fun createOrderSuccess(bean: CreordGoodsCommit?)

    fun createOrderFail(code: String?, msg: String?, mResponse: MResponse?)
}
