/*
 * Holds the image URL, price and name of a product looked up for a member-points order. The price
 * is a string, not a number.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/***
 * 业务描述：会员积分 查询商品信息
 */

class MemberScoreGetProductInfo:MResponse(){
    var skuImgUrl: String? = null
    var price: String? = null
    var skuName: String? = null
}
