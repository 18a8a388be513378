/*
 * Request body for adding a poster, carrying the templet list, title, description, the resource
 * start and end dates, the isMore flag and the shop id on top of BaseRequest.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.request

import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterMaterialTemplet

import retrofit2.BaseRequest

class AddPosterRequestBean : BaseRequest() {

    var templetList: List<PosterMaterialTemplet>? = null
    var title: String? = null
    var desc: String? = null
    /**
     * 资源开始时间
     */
    var startDate: String? = null
    /**
     * 资源结束时间
     */
    var endDate: String? = null
    var isMore = "1"
    var shopId: String? = null

}
