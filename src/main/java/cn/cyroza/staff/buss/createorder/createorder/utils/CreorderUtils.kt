/*
 * Static helpers for the create-order screen. They turn string codes for customer type, source and
 * operation type into booleans or order-type numbers, and read card numbers from a
 * CreateOrderActivity and its presenter. They also copy an order-detail response into the two
 * address-user beans, and append a fixed query string to product or promotion URLs.
 * jumpChooseAccountPage combines several of these, filling an InquireMemberCardInfo through
 * getCardID and getCreateOrderType before routing to the member card page. Nothing is cached, so
 * each call reflects whatever the activity holds at that moment.
 */
package cn.cyroza.staff.buss.createorder.createorder.utils

import android.net.Uri
import android.text.TextUtils

import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CustomerAddressBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.CreateOrderActivity

import com.cyroza.mobile.frame.router.GRouter

class CreorderUtils {
    /**
     * Members sit in a companion object so callers use them as CreorderUtils.isTempCustomer(...)
     * without creating an instance.
     */
    companion object {
        /**
         * 是否临时客户
         */
        fun isTempCustomer(customerType: String?): Boolean {
            // Only the exact string "2" counts; null, empty or any other code returns false.
            return "2" == customerType
        }

        /**
         * 是否编辑开单
         * 1：编辑转销，2：编辑待支付订单（填未付清时）
         */
        fun isEditCreord(source: String?): Boolean {
            // Only source "2" returns true; "1", null, empty and unknown codes all return false.
            return if (TextUtils.isEmpty(source)) false else when (source) {
                "1" -> //1：编辑转销，
                    false
                "2" -> //2：编辑待支付订单（填未付清时）
                    true
                else -> false
            }
        }

        /**
         * 是否换购订单
         */
        fun isHuanGouOrder(operationType: String?): Boolean {

            return "1" == operationType
        }

        /**
         * 获取创建订单或换购订单类型
         */
        fun getCreateOrderType(operationType: String?): Int {
            //非换购
            val createOrderType = 100
            //换购订单
            if (isHuanGouOrder(operationType)) {
                // Operation type "1" gives 101; everything else, including null, gives 100.
                return 101
            }
            return createOrderType
        }

        /**
         * 获取会员卡号
         */
        fun getCardID(mActivity: CreateOrderActivity?): String {
            // Lookup order: the activity's mAddressUserInfo.cardId first, then the presenter's
            // fillOrderDetail.userCardNum, and "" when both are missing or empty or the activity
            // is null.
            var memberCardID = ""
            if (mActivity != null) {
                if (mActivity.mAddressUserInfo != null) {
                    if (!TextUtils.isEmpty(mActivity.mAddressUserInfo?.cardId)) {
                        memberCardID = if (mActivity?.mAddressUserInfo != null) mActivity.mAddressUserInfo?.cardId?:"" else ""
                        return memberCardID
                    }
                }
                // Reached when mAddressUserInfo is null or its cardId is empty; a null presenter
                // or null detail leaves the result as "".
                val presenter = mActivity.getPresenter()
                presenter?.let {
                    if (presenter.fillOrderDetail != null) {
                        if (!TextUtils.isEmpty(presenter.fillOrderDetail?.userCardNum)) {
                            memberCardID = presenter.fillOrderDetail?.userCardNum?:""
                            return memberCardID
                        }
                    }
                }
            }
            return memberCardID
        }

        /**
         * 获取临时卡号
         */
        fun getTempCardID(mActivity: CreateOrderActivity?): String {
            // Unlike getCardID there is no fallback: only mCreordAddressUserInfo.tempCardId is
            // read, and any null or empty step gives "".
            var tempCardID = ""
            if (mActivity != null) {
                if (mActivity.mCreordAddressUserInfo!= null) {
                    if (!TextUtils.isEmpty(mActivity.mCreordAddressUserInfo?.tempCardId)) {
                        tempCardID = if (mActivity.mCreordAddressUserInfo != null) mActivity.mCreordAddressUserInfo?.tempCardId?:"" else ""
                    }
                }
            }
            return tempCardID
        }

        /**
         * 获取CreordAddressUserInfo信息
         */
        fun getCreordAddressUserInfo(creordFillorderDetail: CreordFillorderDetail?,customeID:String?): CreordAddressUserInfo? {
            // A fresh bean is returned even when the detail is null, so callers get an empty
            // object rather than null despite the nullable return type.
            val userInfo = CreordAddressUserInfo()
            if (creordFillorderDetail != null) {
                val customerAddress: CustomerAddressBean? = creordFillorderDetail.customerAddress
                if (customerAddress != null) {
                    userInfo.id = customerAddress.id
                    userInfo.address = customerAddress.address
                    userInfo.mobile = customerAddress.mobile
                    userInfo.provinceId = customerAddress.provinceId
                    userInfo.provinceName = customerAddress.provinceName
                    userInfo.cityId = customerAddress.cityId
                    userInfo.cityName = customerAddress.cityName
                    userInfo.districtId = customerAddress.districtId
                    userInfo.districtName = customerAddress.districtName
                    userInfo.townId = customerAddress.townId
                    userInfo.townName = customerAddress.townName
                    userInfo.name = customerAddress.name
                    // Card holder name and phone are taken from the address contact, so here they
                    // always equal name and mobile.
                    userInfo.cardName = customerAddress.name
                    userInfo.cardPhone = customerAddress.mobile
                }
                // Card ids are set whenever the detail exists, even without a customerAddress;
                // tempCardId comes from the caller's customeID, not from the response.
                userInfo.cardId = creordFillorderDetail.userCardNum
                userInfo.tempCardId = customeID
            }
            return userInfo
        }

        /**
         * 获取AddressUserInfo信息
         */
        fun getAddressUserInfo(creordFillorderDetail: CreordFillorderDetail?,tempCardID:String?): AddressUserInfo? {
            // Does the same copy as getCreordAddressUserInfo but into AddressUserInfo, without
            // cardPhone and with the temporary-card flags added.
            val userInfo = AddressUserInfo()
            if (creordFillorderDetail != null) {
                val customerAddress: CustomerAddressBean? = creordFillorderDetail.customerAddress
                if (customerAddress != null) {
                    //customerAddress不为空时，取出必须的要进行显示的信息
                    userInfo.id = customerAddress.id
                    userInfo.address = customerAddress.address
                    userInfo.mobile = customerAddress.mobile
                    userInfo.provinceId = customerAddress.provinceId
                    userInfo.provinceName = customerAddress.provinceName
                    userInfo.cityId = customerAddress.cityId
                    userInfo.cityName = customerAddress.cityName
                    userInfo.districtId = customerAddress.districtId
                    userInfo.districtName = customerAddress.districtName
                    userInfo.townId = customerAddress.townId
                    userInfo.townName = customerAddress.townName
                    userInfo.name = customerAddress.name
                    userInfo.cardName = customerAddress.name
                }
                // Any non-null detail marks the info as a temporary card, whatever the customer
                // type.
                userInfo.isTemporaryCard = true
                // isHaveAddress depends only on provinceId being non-null after the copy, so a
                // missing customerAddress or one without a province leaves it at the bean's
                // default.
                if (userInfo.provinceId != null) {
                    userInfo.isHaveAddress = true
                }
                userInfo.cardId = creordFillorderDetail.userCardNum
                // userId and tempCardId both take the caller's tempCardID.
                userInfo.userId = tempCardID
                userInfo.tempCardId = tempCardID
            }
            return userInfo
        }


        /**
         * 富促信息
         */
        fun appPromotionURLInfo(url: String?, skuNo: String?): String {
            // A null url gives "". Otherwise "?" is added when the url has no encoded query and
            // does not end in "?", else "&". Example: "/promo" becomes
            // "/promo?modeCode=skuNo&searchVal=A1&from=sellBill", and "/promo?x=1" becomes
            // "/promo?x=1&modeCode=skuNo&searchVal=A1&from=sellBill". A null skuNo is formatted as
            // the text "null".
            val builder = StringBuilder("")
            if (url != null) {
                builder.append(url)
                //使用匹配的方式判断是否已经拼装了参数
                val uri = Uri.parse(url)
                if (TextUtils.isEmpty(uri.encodedQuery) && !url.endsWith("?")) {
                    builder.append("?")
                    val format = String.format("modeCode=skuNo&searchVal=%s&from=sellBill", skuNo)
                    builder.append(format)
                } else {
                    builder.append("&")
                    val format = String.format("modeCode=skuNo&searchVal=%s&from=sellBill", skuNo)
                    builder.append(format)
                }
            }

            return builder.toString()
        }


        /**
         * 查看商品的详情信息
         * 参数格式:modeCode=skuNo&searchVal=${skuNo}&from=sellBill
         */
        fun appProductDetailURLInfo(url: String?, skuNo: String?): String {
            // Produces the same result as appPromotionURLInfo for the same arguments; changing the
            // query format in one does not change the other.
            val builder = StringBuilder("")
            if (url != null) {
                builder.append(url)
                //使用匹配的方式判断是否已经拼装了参数
                val uri = Uri.parse(url)
                if (TextUtils.isEmpty(uri.encodedQuery) && !url.endsWith("?")) {
                    builder.append("?")
                    val format = String.format("modeCode=skuNo&searchVal=%s&from=sellBill", skuNo)
                    builder.append(format)
                } else {
                    builder.append("&")
                    val format = String.format("modeCode=skuNo&searchVal=%s&from=sellBill", skuNo)
                    builder.append(format)
                }
            }

            return builder.toString()
        }

        /**
         * 跳转首次录入的会员卡界面（注意：正常开单是buss型订单，如果是换购订单为exch型订单）
         *  businessType     预约类型
         *  selectDeliveryType    配送方式
         *  isTempCard    是否是临时卡
         *  addressUserInfo 用户地址信息
         *   addressId 用户已保存地址ID（老临时客户和老正式客户时需要）
         *   userId 新临时客户时需New临时客户匹配信息时需要，用他去关联旧的customerID，通过接口请求获取新的customerID
         */
        fun jumpChooseAccountPage(context: CreateOrderActivity?, businessType: String?, selectDeliveryType: String?,
                                  isTempCard: Boolean, tempCardId: String , addressUserInfo: AddressUserInfo?, addressId: String?,userId:String?,operationType:String?) {
            val info = InquireMemberCardInfo()
            // isPreSell is 1 only for businessType "1". Delivery types map Deliver to 100, Bring
            // to 101 and Pick to 102, and null or unknown values also fall back to 100.
            info.isPreSell=if ("1"==businessType) 1 else 0
            info.deliveryType=when(selectDeliveryType){
                "Deliver" -> 100
                "Bring"->101
                "Pick"->102
                else->100
            }
            info.isTemporaryCard=isTempCard
            // tempCardId and the temporary address are filled only for temporary cards; for
            // regular cards they stay at the bean's defaults.
            if (isTempCard) {
                info.tempCardId=tempCardId
                info.temporaryAddressUserInfo=addressUserInfo
            }
            info.addressId=addressId
            // cardId is read from the activity at call time through getCardID, so a null context
            // yields "".
            info.cardId=CreorderUtils.getCardID(context)
            info.userId= userId
            val createOrderType: Int = getCreateOrderType(operationType)
            // 101 for an exchange order (operationType "1"), otherwise 100.
            info.createOrderType=createOrderType
            //需跳转会员卡页面
            GRouter.getInstance().build("/SAccount/InquireCardInfoActivity")
                    .withParcelable("inquire_member_info_key",info)
                    .navigation(context,3)
        }
    }
}
