/*
 * Response extending MResponse whose only field, needRecordFlag, is held as a String.
 */
package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class ChoiceTypeResultBean(var needRecordFlag : String) : MResponse()
