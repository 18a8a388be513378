/*
 * Gives a store address screen a single callback that receives a nullable list of store entries.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.view

import cn.cyroza.staff.buss.createorder.createorder.bean.response.StoreInfoItem
import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

import java.util.ArrayList

interface StoreAddressView : CreordBaseView {
    fun getStoreAddressListCallBack(listData: ArrayList<StoreInfoItem>?);
}
