/*
 * Holds the initial data for handling a return. The response carries one optional BusinessObjDeal,
 * which bundles order identifiers, product, user, address, installation, certificate, card and
 * image data with the reason and method lists to choose from. The nested reason and method types
 * pair a code or method with display text and a String selection flag. Many properties are val or
 * have a private setter, so Kotlin code outside the class can read them but not assign them.
 */
package cn.cyroza.staff.buss.returns.bean.response

import cn.cyroza.staff.buss.returns.bean.viewbean.CertificateDtoDeal
import cn.cyroza.staff.buss.returns.bean.viewbean.ProductDtoDetail
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnCardInfo
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnRefundAgentDtoDetail
import cn.cyroza.staff.buss.returns.bean.viewbean.ShowModel
import cn.cyroza.staff.buss.returns.bean.viewbean.TipsMap
import cn.cyroza.staff.buss.returns.bean.viewbean.UploadReturnImage
import cn.cyroza.staff.buss.returns.bean.viewbean.UserInfoDtoDetail

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnDealInitResponse : MResponse() {

    var businessObj: BusinessObjDeal? = null

    class BusinessObjDeal {

        var addressInfoDto: AddressInfoDtoDeal? = null
            private set
        /**
         * The four identifiers are read-only and start as empty strings rather than null, yet they
         * stay typed nullable, so callers still need null handling.
         */
        val orderId: String? = ""
        val shippingGroupId: String? = ""
        val commerceItemId: String? = ""
        val itemDetailId: String? = ""
        var orderSource: String? = null
        var productDto: ProductDtoDetail? = null// 详情标题图
            private set
        var returnReasonList: List<ReturnReasonDeal>? = null// 售后原因列表
            private set
        var returnRefundAgentDto: ReturnRefundAgentDtoDetail? = null
            private set
        var returnMethodDtoList: List<ReturnMethodDtoDeal>? = null// 退货方式
            private set
        /**
         * This String holds the card amount description, while returnUsedCardAmount below keeps a
         * Double defaulting to 0.0.
         */
        var returnUsedCardAmountDesc: String? = null
        var submitFrom: String? = null
        var userInfoDto: UserInfoDtoDetail? = null
            private set
        var installInfoDto: InstallInfoDtoDeal? = null
        var certificateDto: List<CertificateDtoDeal>? = null
            private set
        var mobileReturnCardInfoList: List<ReturnCardInfo>? = null
        var uploadReturnImages: ArrayList<UploadReturnImage>? = null
        var showModel: ShowModel? = null
        val md5str: String? = ""
        /**
         * Non-null Int starting at 0, so branching on the mode needs no null check.
         */
        var returnType: Int=0// 退货退款的不同模式（正品,赠品）

        var tipsMap: TipsMap? = null//标题文字处理

        var returnUsedCardAmount: Double? = 0.0// 使用会员折扣卡抵扣金额

        // 问题描述
        val problemDesc: String? = ""

    }

    class ReturnReasonDeal {

        val code: String? = ""
        val desc: String? = ""

        /**
         * Selection is a String, not a Boolean, so compare its text rather than testing truth.
         */
        val isSelected: String? = ""
    }


    class ReturnMethodDtoDeal {

        /**
         * The private setter blocks assignment from Kotlin code outside this class; returnMethod
         * starts at 0.
         */
        var returnMethod: Int =0
            private set
        val returnMethodName: String? = ""


        val isSelected: String? = ""


        val returnMethodDesc: String? = ""

    }

    class AddressInfoDtoDeal {
        val pickUpInStoreCode: String? = ""// 取货门店编码,
        val pickUpInStoreDetailAddress: String? = ""// 当前选择的取货门店详细地址
        // 若退货方式为门店自取的时候不可以修改收货人信息的标识，
        // 0，可修改；1，不可以修改,若不传可修改，也可传空字符串
        val waitModifyContactDetailAddress: String? = ""
        // 是否显示选择预计取货时间标识
        val showSelectPickupDateTimeFlag: String? = ""
        // 归属门店编码
        val storeCode: String? = ""
        // 收货人地址
        val contactAddress: String? = ""
        // 退货方式为门店自取或者快递上门(户外,ICT)的时候不可以修改补发货信息的标识，
        // 0，可修改；1，不可以修改,若不传可修改，也可传空字符串
        val waitModifyReplShipDetailAddress: String? = ""
        // 寄修地址
        val mailToMasLocDetailAddress: String? = ""
        // 寄修地址编码
        val mailToMasLocCode: String? = ""
        // 街道编码
        val masloc: String? = ""
        // 城镇编码
        val town: String? = ""

        /**
         * Callers can read the four region codes, but only AddressInfoDtoDeal itself can assign
         * them, unlike the read-only string fields above that default to empty.
         */
        var stateCode: String? = null // 省
            private set
        var cityCode: String? = null// 市
            private set
        var countyCode: String? = null// 区
            private set
        var townCode: String? = null// 街道
            private set
    }

    class InstallInfoDtoDeal {

        var donotInstallReasonList: List<String>? = null// 不安装原因列表
        // 不安装原因
        var donotInstallReasonName: String? = null

        /**
         * Starts as null, unlike supportInstallFlag, which starts at 0.
         */
        var installMethod: Int? = null
        // 是否支持安装服务
        var supportInstallFlag: Int? = 0

        var mobileSupportInstallMethodList: List<SupportInstallMethod>? = null// 支持的安装方式列表

        class SupportInstallMethod {

            var installMethodName: String? = null// 安装方式名称
            /**
             * isSelect and operateFlag are Strings, so these flags are compared as text.
             */
            var isSelect: String? = null// 是否选中
            var operateFlag: String? = null// 是否需要运营标识

            var limitTime: String? = null// 安装限制时长提示
            var installMethodCode: Int? = 0 //安装方式
        }

    }

}
