package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.bean.request.StoreAddressListRequest
import cn.cyroza.staff.buss.createorder.createorder.ui.view.StoreAddressView
import com.cyroza.mobile.frame.mvp.Presenter

/**
* 工作站地址查询 P 接口
*
*/
interface StoreAddressPresenterInterface : Presenter<StoreAddressView> {
    //查询工作站地址列表
    fun getStoreAddressList2(requestParam: StoreAddressListRequest)
}
