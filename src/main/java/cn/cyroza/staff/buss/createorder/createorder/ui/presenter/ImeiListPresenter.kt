package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetIMEIListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveIMEIRequestBean
import cn.cyroza.staff.buss.createorder.createorder.ui.view.YangJiImeiView

import com.cyroza.mobile.frame.mvp.MvpPresenter

/**
 * @name ImeiListPresenter
 */
interface ImeiListPresenter : MvpPresenter<YangJiImeiView> {
    /**
     * 获取Imei列表
     *
     * @param getIMEIListRequestBean 将接口参数封装到自定义对象里面
     */
    fun getImeiList(getIMEIListRequestBean: GetIMEIListRequestBean)

    /**
     * 佯机查询IMEI保存
     *
     * @param saveIMEIRequestBean 将接口参数封装到自定义对象里面
     */
    fun saveImei(saveIMEIRequestBean: SaveIMEIRequestBean)
}
