/*
 * Declares the two requests a ServiceListView presenter handles: loading the service list and
 * using or cancelling a service. Both return nothing, and their results reach the view through its
 * callbacks.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.UseOrCancelServiceRequestBean
import cn.cyroza.staff.buss.createorder.createorder.ui.view.ServiceListView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * 服务列表、升级成功/取消升级回调
 *
 */
interface ServiceListPresenterInterface : Presenter<ServiceListView> {

    fun getServiceList(getServiceRequestParam: GetServiceListRequestBean)

    fun useOrCancelService2(useOrCancelServiceRequestParam: UseOrCancelServiceRequestBean)
}
