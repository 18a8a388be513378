/*
 * Callbacks for a screen that loads YangJi IMEI data and submits an IMEI. No-network and
 * server-error states are shown separately.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.view

import cn.cyroza.staff.buss.createorder.createorder.bean.response.YangJiIMEIResponse
import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

/**
 * The data callback accepts null.
 */
interface YangJiImeiView : CreordBaseView {
    /**
     * 获取页面数据成功
     * @param yangJiIMEIResponse 回调数据
     */
    fun getYangJiIMEIDataSuccess(yangJiIMEIResponse: YangJiIMEIResponse?)

    /**
     * 展示 无网络
     */
    fun showNetErrorView()

    /**
     * 结果页面 服务器异常
     */
    fun showErrorView()

    /**
     * 提交样机IMEI成功
     */
    fun saveYangJiIMEISuccess()

}
