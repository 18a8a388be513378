/*
 * MVP contract for the open-card screen. The view hands the presenter its inputs (phone number,
 * image code, card parameters) and gets one callback per request. Every callback takes a success
 * flag followed by an optional response, code and message. Their defaults let a network failure be
 * reported with just false. The presenter side exposes the four requests, and onPostCodeUI
 * receives the remaining seconds of the SMS countdown.
 */
package cn.cyroza.staff.buss.opencard.mvp.contact

import cn.cyroza.staff.buss.inquire.bean.request.CreateCardPostBodyParams
import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean
import cn.cyroza.staff.buss.opencard.bean.response.OCStaffInfoResponse
import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

interface OpenCardContact {

    /**
     * The presenter reads getPhoneNumber, getImageCode and getOpenCardRequest at the moment it
     * builds a request, so they must return the current input then.
     */
    interface OpenCardView : MvpView {

        /**
         * 获取手机验证码参数
         */
        fun getPhoneNumber(): String

        /**
         * 获取图片验证码回调
         */
        fun picVerificationCallBack(success: Boolean, picResponse: GetPicCodeBean? = null, code: String? = "", message: String? = "")

        /**
         * 获取手机验证码回调
         */
        fun smsVerificationCallBack(success: Boolean, response: GetMsgCodeBean? = null, code: String? = "", message: String? = "")

        /**
         * 按钮状态修改
         */
        fun onPostCodeUI(handTime: Long)

        /**
         * 显示loading
         */
        fun showLoading()

        /**
         * 获取导购员信息
         */
        fun staffStoreInfoCallBack(success: Boolean, staffInfo: OCStaffInfoResponse? = null, code: String? = "", message: String? = "")

        /**
         * 获取开卡参数
         */
        fun getOpenCardRequest(): CreateCardPostBodyParams

        /**
         * 开卡回调
         */
        fun openCardCallBack(success: Boolean, response: CreateCardBean? = null, code: String? = "", message: String? = "")

        /**
         * 获取图像验证码
         */
        fun getImageCode(): String
    }

    /**
     * Each method starts one asynchronous request and answers through the matching view callback,
     * not through a return value.
     */
    interface OpenCardPre : Presenter<OpenCardContact.OpenCardView> {
        /**
         * 获取图片验证码
         */
        fun getPicVerification()

        /**
         * 获取短信验证码
         */
        fun sendSmsVerification()

        /**
         * 获取导购员门店信息
         */
        fun getStaffStoreInfo()

        /**
         * 开卡接口
         */
        fun openCard()


    }

}
