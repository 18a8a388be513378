/*
 * Response model for a return-request audit screen, built on MResponse. Its only own field,
 * businessObj, is the root of a tree of nested plain classes. BusinessObjAudit points to the
 * request head, history list, node list and install info. The head in turn holds user, address,
 * image and base-info objects. Every class keeps mutable nullable fields that default to null or
 * an empty string, so callers must null-check each level before reading deeper.
 */
package cn.cyroza.staff.buss.returns.bean.response

import cn.cyroza.staff.buss.returns.bean.viewbean.ProductDtoDetail
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnCardInfo
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnCouponAudit
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnRefundAgentDtoDetail
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnRequestImageDtoAudit
import cn.cyroza.staff.buss.returns.bean.viewbean.UserInfoDtoDetail

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import java.util.ArrayList

class ReturnAuditInitResponse : MResponse() {
    /**
     * Stays null until filled in, so any read of nested data must guard this reference first.
     */
    var businessObj: BusinessObjAudit? = null

    /**
     * Its lists are nullable and have no empty default, so both null and an empty list have to be
     * treated as having no items.
     */
    class BusinessObjAudit {
        var returnRefundAgentDto: ReturnRefundAgentDtoDetail? = null
        var productDto: ProductDtoDetail? = null
        var mobileReturnCardInfoList: List<ReturnCardInfo>? = null
        var storeReturnRequestDetailHeadDto: StoreReturnRequestDetailHeadDtoAudit? = null
        var returnRequestHistoryDtoList: List<ReturnRequestHistoryDtoAudit>? = null
        var returnRequestNodeInfoList: List<ReturnRequestNodeInfoAudit>? = null
        var returnInstallAbility: ReturnInstallAbility? = null
        /**
         * Defaults to 0.0 rather than null, so an unset amount reads as zero unless it is
         * explicitly set to null.
         */
        var returnUsedCardAmount: Double? = 0.0// 退货使用的礼品卡金额
        var returnUsedCardAmountDesc: String?=null// 退货使用的礼品卡金额描述
        val serviceFlag: Int?=null
        val returnCouponAudit: ReturnCouponAudit? = null
    }

    class StoreReturnRequestDetailHeadDtoAudit {    //退货退款单详情状态跟踪
        var userInfoDto: UserInfoDtoDetail? = null   //用户信息
        var problemDesc: String? = ""   // 问题描述
        var addressInfoDto: AddressInfoDtoAudit? = null   // 地址信息
        /**
         * Typed as the concrete java.util.ArrayList rather than List, so any value assigned here
         * must be an ArrayList instance.
         */
        var returnRequestImageDtoList: ArrayList<ReturnRequestImageDtoAudit>? = null
        var returnRequestBaseInfoDto: ReturnRequestBaseInfoDtoAudit? = null

        var submitRoStoreStaffName: String? = ""   // 提交单据的店员名称
        var submitRoStoreStaffRole: String? = ""   // 提交单据的店员角色
        var submitRoStoreStaffId: String? = ""   // 提交单据的店员id
        /**
         * Held as a String, not a Boolean, and defaults to empty.
         */
        var showReturnRequestAuditFormFlag: String? = ""   // 是否需要审核

    }

    class ReturnRequestBaseInfoDtoAudit {
        var returnRequestId: String? = ""   // 退货单编号
        var shipId: String? = ""   // 出库单编号
        var ancestorShipId: String? = ""   // 父出库单
        /**
         * This field and returnRequestMethodCode are non-nullable Ints defaulting to 0, so an
         * unset code cannot be told apart from a real code of 0.
         */
        var invokeFromCode: Int = 0
        var returnRequestStatus: String? = ""   // 退货状态码
        var returnRequestStatusDesc: String? = ""   // 退货状态描述
        var returnType: String? = ""   // 退货类型
        var returnRequestMethod: String? = ""   // 快递上门还是自送
        var returnRequestMethodCode: Int = 0   // 对应上面的快递上门还是自送
        var invokeFrom: String? = ""   // 申请来源
        var returnReason: String? = ""   // 退货原因
        var returnIssuedProof: String? = ""   // 退货凭证
        var mainItemDetailId: String? = ""   // 主商品编号
        var orderSource: String? = ""   // 下单来源
    }

    class AddressInfoDtoAudit {
        var customerDetailAddress: String? = ""   // 预约地址
        var mailWarehouseDetailAddress: String? = ""   // 中间站点名称
        var replaceShipDetailAddress: String? = ""   // 送货地址
        var pickupDateTime: String? = ""   // 取件时间
    }

    class ReturnRequestNodeInfoAudit {
        var nodeCode: String? = ""   // 节点编码
        var nodeName: String? = ""   // 节点名称
        var nodeDateTime: String? = ""   // 节点处理时间
        /**
         * A String flag with an empty default, not a Boolean.
         */
        var isArriveCurrentNode: String? = ""   // 是否已经到当前节点
        var progress: String? = ""   // 退货进度
        var tempMiddleState: String? = ""   // 临时中间状态
    }

    class ReturnRequestHistoryDtoAudit {
        var historyName: String? = ""   // 操作名称
        var historyDes: String? = ""   // 操作详细描述
        var historyUpdateUserId: String? = ""   // 操作人userID
        var historyDateTime: String? = ""   // 操作时间
        /**
         * Kept beside historyDateTime as a separate String field; nothing in this class links the
         * two values.
         */
        var historyDateTimeStr: String? = ""
    }

    class ReturnInstallAbility {//退货退款取消安装信息对象
        var installMethod: String? = ""   // 取消安装方式
        var installMethodDesc: String? = ""   // 取消安装方式描述
        var donotInstallReasonName: String? = ""   // 不取消安装时显示的描述信息
        var installDetailDateTime: String? = ""
    }
}
