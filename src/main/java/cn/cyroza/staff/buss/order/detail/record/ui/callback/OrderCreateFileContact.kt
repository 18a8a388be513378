/*
 * Defines the MVP contract for the record-creation screen. A presenter opens fragment dialogs for
 * the address, delivery way, install type, day and time slot, using the FragmentManager passed in
 * by the caller. The view reports each choice back through callbacks and exposes the current form
 * values through nullable getters. The integers selectType and showType tell the presenter which
 * day or slot field a dialog is for. The view callbacks selectDayCallback, slotSelectCallback and
 * initSelectTime take the same kind of integer. queryRecordInfo reports through a ResponseCallback
 * passed by its caller, not through the view.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.callback

import androidx.fragment.app.FragmentManager

import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordSaveBean
import cn.cyroza.staff.buss.order.detail.record.bean.response.CustomerAddress
import cn.cyroza.staff.buss.order.detail.record.bean.response.InstallOptions
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.TimeOptions
import cn.cyroza.staff.buss.order.detail.record.bean.response.TransportOptions

import com.cyroza.mobile.frame.mvp.Presenter
import com.cyroza.mobile.frame.mvp.MvpView

interface OrderCreateFileContact {

    /**
     * queryCanSelectSlots, showDaySelectDialog and showSlotSelectDialog all take a selectType, and
     * initSelectTime takes a showType plus a string operateFlag. Keeping these values consistent
     * across the calls of one selection lets the result land on the right field. saveRecordInfo
     * expects an OrderRecordSaveBean that is already built.
     */
    interface RecordPre : Presenter<RecordView> {

        //配送方式信息数据
        fun queryTranslateWayInfo(supportFragmentManager: FragmentManager)

        //初始化时间选择对话框
        fun initSelectTime(timeOptions: ArrayList<TimeOptions>, showType: Int, operateFlag: String)

        //可选时间段选择
        fun queryCanSelectSlots(selectType: Int, supportFragmentManager: FragmentManager)

        //提交预约信息
        fun saveRecordInfo(saveBean: OrderRecordSaveBean)

        //是否支持送安同步
        fun supportSongAnTongbu(): Boolean

        //客户信息查询
        fun queryRecordInfo(callback: ResponseCallback<QueryRecordInfo>)

        //地址选择弹框
        fun showSelectAddressDialog(supportFragmentManager: FragmentManager)

        //无安装时间段选择弹框
        fun showNoInstallTypeDialog(supportFragmentManager: FragmentManager)

        //安装时间段选择弹框
        fun showInstallTypeDialog(supportFragmentManager: FragmentManager)

        //是否有地址信息判断
        fun initDataHaveAddressInfo(): Boolean

        //送达方式弹框
        fun showTransportTypeDialog(supportFragmentManager: FragmentManager,
                                    transportOptionLists: List<TransportOptions>?)

        //日期选择框
        fun showDaySelectDialog(supportFragmentManager: FragmentManager, selectType: Int)

        //时间段选择框
        fun showSlotSelectDialog(dataList: ArrayList<TimeOptions>,
                                 supportFragmentManager: FragmentManager,
                                 selectType: Int)

    }

    /**
     * Every form getter may return null, so the presenter has to handle empty fields.
     * transitionInstallData and transitionTransportData receive single InstallOptions and
     * TransportOptions items to translate into the form.
     */
    interface RecordView : MvpView {

        //显示用户选择地址
        fun getAddressText(): String?

        //地址选择回调
        fun addressSelectCallback(address: CustomerAddress)

        //用户详细地址
        fun getDetailAddressText(): String?

        //预约收件人名称
        fun getConsigneeName(): String?

        //预约收件人电话
        fun getConsigneePhone(): String?

        //无安装类型
        fun getInstallTypeText(): String?

        //安装时间
        fun getInstallTimeText(): String?

        //配送类型
        fun getTransportTypeText(): String?

        //配送时间
        fun getTransportTimeText(): String?

        fun getDeliveryFlag(): String?

        //无安装类型回调
        fun noInstallSelectCallback(noInstallStr: String)

        //安装类型回调
        fun installSelectCallback()

        //配送方式
        fun transportSelectCallback()

        //配送时间回调
        fun transportTimeSelectCallback()

        //配送跳转安装时间
        fun transportToInstallTime()

        //转译安装数据
        fun transitionInstallData(install: InstallOptions)

        //转译配送数据
        fun transitionTransportData(transport: TransportOptions)

        //无安装信息获取
        fun getNoInstallInfo()

        //时间选择回调
        fun selectDayCallback(selectDayStr: String, selectType: Int)

        //安装时间段选择
        fun initSelectTime(timeStr: String, showType: Int)

        //时间段选择回调
        fun slotSelectCallback(dayStr: String, slotStr: String, selectType: Int)

        /**
         * This takes no arguments, so the answer comes from the view's own form state.
         */
        fun ifCanSubmit(): Boolean

        //进入保存状态
        fun saveRecord()

        fun showLoading()

        fun hideLoading()

        /**
         * Shows literal text; the overload below takes an Android string resource id.
         */
        fun toastUtil(msg : String)

        fun toastUtil(resId : Int)

    }

}
