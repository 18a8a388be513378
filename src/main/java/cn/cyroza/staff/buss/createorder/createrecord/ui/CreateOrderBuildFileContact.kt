/*
 * Declares the MVP contract for the order build-file screen as two nested interfaces: a view that
 * receives data and UI commands, and a presenter bound to that view type through the generic
 * Presenter parameter. The presenter methods take customer, item, delivery and address inputs and
 * all return Unit, so their results never come back to the caller directly. The view declares
 * setters and success callbacks to receive outcomes instead, covering build-file info, delivery
 * and install time options, address and consignee results, and progress and toast display.
 */
package cn.cyroza.staff.buss.createorder.createrecord.ui

import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.DeliveryMonthsParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.ModifyAddressRequestBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveAddressRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOption
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.UpdateConsigneeInfoRequestParams

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * @desc 商城客户信息、订单信息、收货人信息编辑
 */
interface CreateOrderBuildFileContact {

    /**
     * Every callback returns Unit and takes values that are already built.
     * setInstallTimeOptionData accepts a null install time. modifyAddress pairs a success flag
     * with an optional message, while showToast needs a non-null message, so null error text must
     * be replaced before it is shown. showProgress and hideProgress are separate calls, so any
     * path that shows progress, including a failed request, has to call hideProgress to remove it.
     */
    interface IBuildFileView : MvpView {

        /**
         * 获取建档信息
         */
        fun setBuildFileInfo(orderPersInfosBean : BuildFileResponse)

        /**
         * 获取时间选择集合
         */
        fun setTimeOptionData(monthBean : TimeOption, isCurrentSet : Boolean)

        /**
         * 获取安装时间选择集合
         */
        fun setInstallTimeOptionData(installTime: TimeOption?)

        /**
         * 获取安装可选时间戳
         */
        fun setInstallTimeData(
            enableSlots: InstallInfo
        )

        /**
         * 保存建档结果
         */
        fun finishPage()

        /**
         * 修改收货地址
         */
        fun modifyAddress(success:Boolean,msg:String?)

        /**
         * @desc : 表示收货人信息提交成功
         */
        fun updateConsigneeInfoSuccess()

        /**
         * @desc : 表示地址保存成功
         */
        fun saveAddressSuccess()

        /**
         * @desc : 显示网络弹框
         */
        fun showProgress()

        /**
         * @desc : 隐藏网络弹框
         */
        fun hideProgress()

        /**
         * @desc : 显示错误信息
         */
        fun showToast(msg: String)
    }

    /**
     * businessType is an Int in queryRecordInfo but a String in the other queries and in
     * saveDelivery, so a caller holding one form must convert it to the other. source and
     * sellerBillId are nullable in every request that takes them. Several lookups also accept a
     * null transport type, time type or address. saveDelivery requires a TransportRequestParam,
     * but its InstallRequestParam may be null, so a delivery can be saved without install data.
     */
    interface IBuildFilePresenter : Presenter<IBuildFileView> {

        /**
         * 获取建档信息
         */
        fun queryRecordInfo(
            customerId: String,
            itemId: String,
            businessType: Int,
            customerType: String,
            source: String?,
            sellerBillId: String?
        )

        /**
         * 获取配送时间选择集合
         */
        fun queryCanSelectSlots(
            transportType: String?,
            orderId: String,
            commmerceItemId: String,
            townCode: String,
            startDate: String,
            defaultInstallSite: String,
            flag: String,
            source: String?,
            sellerBillId: String?,
            timeType: String?,
            monthBean: DeliveryMonthsParams?,
            deliveryDay: String?
        )

        /**
         * 获取安装时间选择集合
         */
        fun queryInstallCanSelectSlots(
            itemId: String,
            businessType: String,
            customerType: String,
            customerId: String,
            queryType: String,
            deliverType: String,
            slotId: String,
            startTime: String,
            endTime: String,
            date: String,
            addressUserInfo: CreordAddressUserInfo?,
            installType: String?,
            source: String?,
            sellerBillId: String?,
            syncFlag: String?,
            timeType: String?
        )
        /**
         * 获取安装时间选择集合
         */
        fun queryInstallTime(
            transportType: String?,
            itemId: String?,
            transportTime: String,
            businessType: String?,
            customerType: String?,
            customerId: String?,
            source: String?,
            sellerBillId: String?,
            address: CreordAddressUserInfo?
        )

        /**
         * @desc : 保存建档数据
         */
        fun saveDelivery(
            customerId: String,
            itemId: String,
            businessType: String,
            customerType: String,
            slotsBean: TransportRequestParam,
            installRequestParam: InstallRequestParam?,
            source: String?,
            sellerBillId: String?
        )

        /**
         * 修改收货地址
         */
        fun modifyAddress(params:ModifyAddressRequestBean)

        /**
         * @desc : 修改收货人信息
         */
        fun updateConsigneeInfo(params: UpdateConsigneeInfoRequestParams)
        /**
         * @desc : 保存收货地址
         */
        fun saveAddress(params : SaveAddressRequestParams)
        /**
         * @desc 关闭页面
         */
        fun finish()

    }
}
