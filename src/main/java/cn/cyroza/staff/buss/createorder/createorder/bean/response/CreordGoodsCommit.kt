/*
 * Extends MResponse with a single nullable siteId string that defaults to null.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

    /**
     * 开单下单提交
     */
    class CreordGoodsCommit : MResponse() {
        var siteId: String? = null //	是	签名
    }
