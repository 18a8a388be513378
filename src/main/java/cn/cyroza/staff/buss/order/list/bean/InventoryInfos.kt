package cn.cyroza.staff.buss.order.list.bean

/**
 * Only companyCode may be null; the other nine fields must be supplied as non-null Strings.
 */
data class InventoryInfos (
    var logicMasLoc: String, //	string	库存存储地点编码
    var supplierName: String, //	string	供应商名称
    var supplier: String, //	string	供应商编码
    var itemExplain: String, //	string	商品描述
    var itemType: String, //	string	商品类型
    var logicMasLocDesc: String, //	string	库存存储地点名称
    var masloc: String, //	string	主库存地点
    var poolFlag: String, //	string	池
    var maslocType: String, //	string	主库存地点类型
    var companyCode: String?
)
