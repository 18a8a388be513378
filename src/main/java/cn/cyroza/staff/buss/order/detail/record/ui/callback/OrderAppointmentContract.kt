/*
 * Defines the MVP contract for the appointment screen. The view calls presenter methods to load a
 * record for an order, shipping group and item, check a chosen address, query selectable time
 * slots, assemble the chosen time and save. The presenter answers through view methods that show
 * the record, address, service store and times, open dialogs, show no-network or error layouts,
 * toggle loading and show toasts. The same three ids identify the order item in requestInitData,
 * checkAddress and queryCanSelectSlots.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.callback

import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.TimeOptions

import com.cyroza.mobile.frame.mvp.Presenter
import com.cyroza.mobile.frame.mvp.MvpView

import java.util.ArrayList

interface OrderAppointmentContract
{
    // serviceStoreCode may be null in both queryCanSelectSlots and save. buildEmpItemInstall takes
    // the chosen day, the chosen slot and the full TimeOptions list together.
    interface AppointmentPre : Presenter<AppointmentView> {

        /**
         * The return value is nullable, so callers must handle the case where no record is held.
         */
        fun getQueryAppointmentInfo(): QueryRecordInfo?

        /**
         * 初始化请求数据
         */
        fun requestInitData(orderId : String, shippingGroupId : String, commerceItemId : String)

        /**
         * 处理初始化地址数据
         */
        fun initAddressData()

        /**
         * 判断是否有地址信息
         */
        fun judgeHaveAddressInfo(): Boolean

        /**
         * 根据选择地址检查是否可配送
         */
        fun checkAddress(orderId: String, shippingGroupId: String, commerceItemId: String, selectAddress: RecentlyAddress)

        /**
         * 查询可选时间段
         */
        fun queryCanSelectSlots(orderId: String, shippingGroupId: String, commerceItemId: String, serviceStoreCode: String?)

        /**
         * 处理预约时数据
         */
        fun buildEmpItemInstall(selectTimeOptions: SelectTimeBean,
                                slots: SelectSlotsBean,
                                timeOptionsList: ArrayList<TimeOptions>)

        /**
         * 保存信息
         */
        fun save(consigneeName: String?,
                 consigneePhone: String?,
                 detailAddress: String?,
                 serviceStoreCode: String?)
    }

    // showSelectTimeDialog receives a SelectTimeBean list together with the raw TimeOptions list.
    // These are the same types buildEmpItemInstall takes when a choice is made.
    interface AppointmentView : MvpView {
        /**
         * 用户基础信息
         */
        fun showUserBaseInfo(recordInfo: QueryRecordInfo)

        /**
         * 用户选择地址
         */
        fun showUserSelectAddressInfo(address: String)

        /**
         * 用户地址详情信息
         */
        fun showUserDetailAddressInfo(detailAddress: String?)

        /**
         * 用户地址详情信息获取
         */
        fun getUserDetailAddress() : String?

        /**
         * 展示地址不可配送对话框
         */
        fun showAddressNotSupportDialog(message: String?)

        /**
         * 显示地址选择对话框
         */
        fun showAddressDialog(rd: RecentlyAddress)

        /**
         * 展示服务网店
         */
        fun showServiceStore(serviceStoreName: String?,
                             serviceStoreAddress : String?,
                             serviceStoreCode : String?)

        /**
         * 展示服务时间段
         */
        fun showServiceTime(serviceTimeStr : String)

        /**
         * 展示时间选择框
         */
        fun showSelectTimeDialog(selectTimeBeanList: ArrayList<SelectTimeBean>,
                                 timeOptionsList: ArrayList<TimeOptions>)

        /**
         * 网络异常布局
         */
        fun showNoNetLayout()

        /**
         * 加载失败
         */
        fun showErrorLayout()

        /**
         * toast提示
         */
        fun toastUtil(msg : String)

        /**
         * This overload takes an Android string resource id instead of literal text.
         */
        fun toastUtil(resId : Int)

        fun saveRecord()

        fun showLoading()

        fun hideLoading()

    }
}
