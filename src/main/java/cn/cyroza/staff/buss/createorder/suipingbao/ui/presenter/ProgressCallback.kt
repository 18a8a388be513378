/*
 * One-method callback that asks the implementer to hide its progress indicator.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter

/**
 * 隐藏菊花-回调接口
 */
interface ProgressCallback {
    fun hideProgress2()
}
