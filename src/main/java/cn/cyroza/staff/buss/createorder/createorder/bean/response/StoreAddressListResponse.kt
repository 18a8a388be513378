/*
 * Holds a list of store entries. StoreInfoItem has no import, so it must be in this same package.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/***
 * 业务描述：StoreAddressListResponse  门店列表response
 */

class StoreAddressListResponse :MResponse(){

    var dataInfo: ArrayList<StoreInfoItem>? = null

}
