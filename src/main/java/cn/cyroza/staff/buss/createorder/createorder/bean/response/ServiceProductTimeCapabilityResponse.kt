/*
 * Holds the after-sales fulfilment slots: supplier site, item id, company code, and a list of
 * days. Each day holds its own list of time slots, and both levels carry a Y/N selected flag.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/***
 * 业务描述：ServiceProductTimeCapabilityResponse  查询售后履约时效性 响应类
 */

class ServiceProductTimeCapabilityResponse : MResponse() {

    var supplierSite: String? = null
    var itemId: String? = null
    var afterServiceCompanyCode: String? = null

    /**
     * Each entry is one day; its slots list holds that day's time windows.
     */
    var capabilities: List<TimeCapability>? = null

    /**
     * 履约时效性的列表
     */
    class TimeCapability {

        var dateStr: String? = null


        var date: String? = null

        var selected: String? = null    //Y/N

        var slots: List<ServiceProductTimeSlots>? = null

        /**
         * Start and end times are plain strings, and available is also a string, not a Boolean.
         */
        class ServiceProductTimeSlots {

            var code: String? = null
            var label: String? = null
            var selected: String? = null     //Y/N
            var labelSuffix: String? = null  // （1人已选）
            var available: String? = null
            var startTime: String? = null   //开始时间
            var endTime: String? = null     //结束时间
        }

    }

}
