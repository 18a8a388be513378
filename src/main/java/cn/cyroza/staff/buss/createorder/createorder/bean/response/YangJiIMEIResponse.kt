/*
 * Holds the IMEI codes returned for a device, each with a Y/N selected flag.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/***
 * 业务描述：YangJiIMEIResponse  漾机IMEI响应类
 */

class YangJiIMEIResponse : MResponse() {

    var imeiCodeList: List<YangJiIMEIItem>? = null

    class YangJiIMEIItem {

        var imeiCode: String? = null
        /**
         * A string flag that starts as null until a value is set.
         */
        var selected: String? = null     //Y/N
    }

}
