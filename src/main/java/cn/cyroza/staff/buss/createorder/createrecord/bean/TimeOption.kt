/*
 * Response body extending MResponse that carries a non-null list of date options plus optional
 * delivery months and description.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import cn.cyroza.staff.buss.base.select.bean.SelectedMonthBean
import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class TimeOption(var timeOptions: ArrayList<TimeOptions>, var deliveryMonths: ArrayList<SelectedMonthBean>?,var deliveryDesc:String?) : MResponse()
