/*
 * Wraps a nullable mutable list of stores inside dataInfo. Each store carries an id, a name, a
 * status and a selection flag that starts false.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnSwitchStoreResponse: MResponse() {
    var dataInfo:DataInfo? = null

    class DataInfo{
        /**
         * 门店信息集合
         */
        var storeList:MutableList<StoreInfo>?=null
    }
    /**
     * 门店信息
     */
    class StoreInfo{
        /**
         * 门店选中状态
         */
        var isCheck=false
        var storeId:String?=""
        var storeName:String?=""
        var status:String?=""

    }
}
