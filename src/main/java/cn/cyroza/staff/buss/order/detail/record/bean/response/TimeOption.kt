/*
 * A response that carries the list of dated time options.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import java.util.ArrayList

data class TimeOption(var timeOptions: ArrayList<TimeOptions>) : MResponse()
