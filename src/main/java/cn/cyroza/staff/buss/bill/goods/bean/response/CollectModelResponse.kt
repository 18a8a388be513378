/*
 * Wraps the result flag returned by both the add-collect and cancel-collect calls.
 */
package cn.cyroza.staff.buss.bill.goods.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class CollectModelResponse : MResponse() {
    public var dataInfo: DataInfoBean? = null

    class DataInfoBean {

        /*
         * 功能描述：请求结果
         */
        public var result: String? = null

        /**
         * True only for exactly "Y"; null or any other text gives false.
         */
        public fun isSuccess() : Boolean{
            return "Y".equals(result);
        }
    }
}
