package cn.cyroza.staff.buss.createorder.createorder.ui.view

import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceListResponse
import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * @Description: 服务/单品
 */
interface ServiceListView : CreordBaseView {
    /**
     * 服务/单品 数据返回
     */
    fun getServiceListRequestBack(serviceListResponse: ServiceListResponse?)

    /**
     * 展示 无网络 & 服务器异常
     */
    fun showNetErrorView()

    /**
     * 展示可添加服务品为空
     */
    fun showErrorView()

    /**
     * 取消/添加服务品结果
     */
    fun useOrCancelServiceRequestBack(mResponse: MResponse?)
}
