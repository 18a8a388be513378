/*
 * Response holding a list of goods suits; suitList is null by default.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.response

import cn.cyroza.staff.buss.createorder.goodsinfo.bean.GoodsSuit
import com.cyroza.mobile.frame.ghttp.callback.MResponse

class GoodSuitListResponse : MResponse() {
    var suitList:MutableList<GoodsSuit>?=null
}
