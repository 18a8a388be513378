/*
 * Declares the MVP contract for the order file-building screen. A presenter drives the UI by
 * calling the view's callbacks to deliver file info, single-day and periodic time options, install
 * times and address-change results, and to hide progress or close the page.
 */
package cn.cyroza.staff.buss.createorder.createrecord.ui

import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOption

import com.cyroza.mobile.frame.mvp.MvpPresenter
import com.cyroza.mobile.frame.mvp.MvpView

interface CreateOrderBuildFileContract {

    /**
     * 开单建档
     */
    interface BuildFileView: MvpView {
        fun hideProgress()
        fun setBuildFileInfo(response: BuildFileResponse);

        /**
         * 查询单日可选时段
         */
        fun setTimeOptionData(timeOptionInfos: TimeOption)

        /**
         * 查询安装时间
         */
        fun setInstallTimeData(installInfo: InstallInfo)

        /**
         *  查询周期可选时段
         */
        fun setInstallTimeOptionData(timeOptionInfos: TimeOption?)

        fun saveAddressSuccess()

        /**
         * 保存送货、安装时间
         */
        fun finishPage()

        /**
         * 修改收货地址
         */
        fun modifyAddress(success: Boolean, errorMsg: String?)
    }

    /**
     * Adds no methods of its own, so it exposes only what MvpPresenter declares, and its view type
     * is the base MvpView.
     */
    interface BuildFilePresenter: MvpPresenter<MvpView> {

    }
}
