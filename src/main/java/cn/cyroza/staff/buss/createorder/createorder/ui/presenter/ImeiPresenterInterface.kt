package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetIMEIListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveIMEIRequestBean
import cn.cyroza.staff.buss.createorder.createorder.ui.view.YangJiImeiView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * 运营商绑定 P 接口
 *
 */
interface ImeiPresenterInterface : Presenter<YangJiImeiView> {
    //查询 imei 列表
    fun getImeiList(request: GetIMEIListRequestBean)
    //保存 imei信息
    fun saveImei(request: SaveIMEIRequestBean)

}
