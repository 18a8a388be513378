/*
 * Wraps the return-method options and address details in one nullable businessObj, so both are
 * reached through null checks. Each option pairs a numeric returnMethod with a name, a description
 * and a string isSelected marker.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnMethodResponse: MResponse() {
    var businessObj: BusinessObjBean? = null

    class BusinessObjBean {
        var returnMethodDtoList: List<ReturnMethodDtoListBean>? = null
        var addressInfoDto: AddressInfoDtoBean? = null

        class ReturnMethodDtoListBean {
            /**
             * A non-null Int defaulting to 0, while every other property of this class is a
             * nullable String.
             */
            var returnMethod = 0
            var returnMethodName: String?= null
            var returnMethodDesc: String?= null
            var isSelected: String?= null
        }

        class AddressInfoDtoBean {
            var mailToMasLocCode: String?= null
            var mailToMasLocDetailAddress: String?= null
            var waitModifyReplShipDetailAddress: String?= null
            var pickUpInStoreCode: String?= null
            var pickUpInStoreDetailAddress: String?= null
            var waitModifyContactDetailAddress: String?= null
            var contactAddress: String?= null
        }
    }
}
