/*
 * Paged order list response with total count, page count and orders, extending MResponse.
 */
package cn.cyroza.staff.buss.videoguide.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class VideoOrderListBean(var totalCount : Int, var totalPage: Int, var orders:ArrayList<Order>) : MResponse()
