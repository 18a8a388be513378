/*
 * Holds three nullable identifiers for one service product, all null until assigned.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

/**
 * 项目描述  服务产品数据
 *
 */
class ServiceGoodInfo {

    var skuNo: String? = null
    var skuName: String? = null
    var itemId: String? = null
}
