/*
 * Defines the string keys for order-search criteria: member, store, query type, order source, time
 * range, order type, brand, store status and search value. Being const in a companion object, they
 * are read as SearchParams.memberId without creating an instance.
 */
package cn.cyroza.staff.buss.order.list.bean

/**
 * Declared open, so other classes may extend it, but the keys live in the companion object and are
 * not instance members a subclass inherits.
 */
open class SearchParams {
    companion object {
        const val memberId = "memberId"//会员ID
        const val memberLabel = "memberInformationLabel"//会员信息标签
        const val memberLabelString = "memberInformationLabelString"//会员信息明文标签
        const val storeId = "storeId"//门店id
        const val storeName = "storeName"//门店名称
        const val queryType = "queryType"//条件查询
        const val informationLabel = "informationLabel"//订单信息标签
        const val source = "source"//订单来源
        const val beginTime = "beginTime"//起始时间
        const val endTime = "endTime"//结束时间
        const val orderType = "orderType"//订单类型
        const val brandCode = "brandCode"//品牌编码
        const val brandClassCode ="brandClassCode"//品类分类
        const val storeStatus ="storeStatus"//门店状态
        const val searchType = "searchType"//普通显示
        const val searchNum = "searchNum"//搜索值

        const val beginTimeLabel = "beginTimeLabel"
        const val endTimeLabel = "endTimeLabel"
        const val brandLabel = "brandLabel"
        const val brandClassLabel = "brandClassLabel"
    }
}
