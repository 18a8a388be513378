package cn.cyroza.staff.buss.order.detail.record.bean.request

/**
 * 类描述：服务信息
 * <p>
 */
data class ServiceInfoBean(
        var installDate: String?,//安装日期
        var installStartTime: String?,//安装时间起
        var installSite: String?,//安装地点
        var installEndTime: String?,//安装时间止
        var saleCompanyCode: String?,//销售公司
        var installCapacityCode: String?,//安装能力
        var capacityArea: String?,//作业区域
        var serviceMthod: String?,//配送方式
        var dateDesc: String?,//日期描述
        var serviceStoreName: String? = "",
        var serviceStoreAddress: String? = "",
        var serviceStoreCode: String? = ""
)
