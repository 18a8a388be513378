/*
 * Models the request body for submitting a return: a store id plus one UploadObjBean that carries
 * the order, audit results, proof flags, return address and replacement-shipping address. Delivery
 * and install scheduling live in two nested classes that UploadObjBean holds by reference. Every
 * field is mutable and nullable. Most fields start as null, while storeId and roUploadImageUrls
 * start as empty strings.
 */
package cn.cyroza.staff.buss.returns.bean.request

import cn.cyroza.staff.buss.returns.bean.viewbean.CertificateDtoDeal
import cn.cyroza.staff.buss.returns.bean.viewbean.ReturnRefundAgentDtoDetail
import com.google.gson.annotations.SerializedName
import retrofit2.BaseRequest

class ReturnRequestAgentDtoRequest: BaseRequest() {
    /**
     * Built at construction, so callers can set payload fields in place without a null check.
     * Assigning a new object replaces the whole payload.
     */
    var returnRequestAgentDto = UploadObjBean()

    /**
     * Sits beside the nested payload, not inside it.
     */
    var storeId:String? = ""

    class UploadObjBean{
        var auditResult: String? = null
        var auditResultReason: String? = null
        /**
         * Null and an empty list are distinct states here.
         */
        var certificateDto: List<CertificateDtoDeal>? = null
        var commerceItemId: String? = null
        var hasAuditOA: Boolean? = null
        var hasInspectionReport: Boolean? = null
        var hasInvoice: Boolean? = null
        var hasUninstallProof: Boolean? = null
        var itemDetailId: String? = null
        var mailToMasLocCode: String? = null
        var orderId: String? = null
        var problemDesc: String? = null
        var returnProdConsignee: String? = null
        var returnProdPhone: String? = null
        var returnProdDetailAddress: String? = null

        var returnMethod: Int? = null
        var returnType: Int? = null
        var repeatCommitStr: String? = null
        var returnReason: String? = null
        /**
         * Nests the refund details inside the return payload.
         */
        var returnRefundAgentDto: ReturnRefundAgentDtoDetail? = null
        var returnRequestId: String? = null
        var shippingGroupId: String? = null

        /**
         * Null unless a caller assigns one of the scheduling classes defined below.
         */
        var returnDeliveryAbility: ReturnDeliveryAbility? = null
        var returnInstallAbility: ReturnInstallAbility? = null
        var replShipCity: String? = null
        var replShipConsignee: String? = null
        var replShipCounty: String? = null
        var replShipDetailAddress: String? = null
        var replShipPhone: String? = null
        var replShipPostCode: String? = null
        var replShipState: String? = null
        var replShipTown: String? = null
        /**
         * Holds image URLs as a single string rather than a list.
         */
        var roUploadImageUrls: String? = ""
        var baseShippingIsReturn:Boolean? = null
    }

    class ReturnInstallAbility{
        var donotInstallReasonName: String? = null
        var installAreaCode: String? = null
        /**
         * This is a Long, while the start and end times below are strings.
         */
        var installDate: Long? = null
        var installEndTime: String? = null
        var installMethod: String? = null
        var installSite: String? = null
        var installStartTime: String? = null
        var saleCompanyCode: String? = null
        // serialized under the server's field name
        @SerializedName("installCapacityCode")
        var slotCode: String? = null
    }

    class ReturnDeliveryAbility{
        /**
         * The Long bounds pair with the slot string.
         */
        var endTime: Long? = null
        var slot: String? = null
        var startTime: Long? = null
    }
}
