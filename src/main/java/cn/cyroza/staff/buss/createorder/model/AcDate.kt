/*
 * Response model carrying a start date as a string and an integer effective value.
 */
package cn.cyroza.staff.buss.createorder.model

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class AcDate( val startDate:String,val effective :Int):MResponse() {
}
