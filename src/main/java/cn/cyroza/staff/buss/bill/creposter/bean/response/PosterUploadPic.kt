/*
 * Response type extending MResponse with one mutable image URL field.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class PosterUploadPic(var imgUrl: String) : MResponse()
