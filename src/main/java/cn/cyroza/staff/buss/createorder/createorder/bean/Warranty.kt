/*
 * Holds one warranty option; every field is a string that defaults to empty.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

//延迟质保增值服务实体
class Warranty {
    var type: String? = ""
    var label: String? = ""
    var desc: String? = ""
    var quantity: String? = "" // 数量，类型是内部逻辑判断是否选中
    var price: String? = ""
}
