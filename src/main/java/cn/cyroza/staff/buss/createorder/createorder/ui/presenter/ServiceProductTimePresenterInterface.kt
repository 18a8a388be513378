package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.ui.view.ServiceTimeCapacityView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * 服务品类类目时间 P 接口
 */

interface ServiceProductTimePresenterInterface : Presenter<ServiceTimeCapacityView> {
  //获取设置品类时间数据
  fun getServiceProductTimeCapability(timeCapabilityRequest: GetServiceProductTimeCapabilityRequest)

  //保存品类时间设置
  fun saveServiceProductTimeCapability(saveServiceProductTimeCapabilityRequest: SaveServiceProductTimeCapabilityRequest)
}
