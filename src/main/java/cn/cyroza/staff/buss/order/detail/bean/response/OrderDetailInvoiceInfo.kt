package cn.cyroza.staff.buss.order.detail.bean.response

// auditStatus
// 0:  >>>待提交（已填写发票内容，未提交审核） 这个时候才可以点击操作进入提交审核页面；
data class OrderDetailInvoiceInfo(
    val invoiceMediaType: Int,      //发票的获取方式 1邮寄 2邮箱（电子发票） 3自提发票
    val invoiceTypeStr: String?,      //发票的类型名称
    val invoiceHeadType: Int, //抬头类型 1个人 2单位 3待开（后台用1，2设置）
    val invoiceHeadContent: String?,  //发票抬头
    val taxpayerNo: String?,          //单位纳税人识别号，抬头类型为单位时发票抬头下多出该项
    val invoiceContent: String?,  //发票内容
    val invoiceEmail: String?,    //邮箱地址 ——邮箱（电子发票）-的时候显示该字段
    val invoiceState: String?,    //发票的状态信息（发票未开具，专普发票已开好，专普发票已提交待开具，专普发票已上传待开具，专普发票已冲红，等信息）
    val isOnlyModifyEmail: String?,
    val isSeeInvoice: String?,    //是否支持查看发票 0||4（预售订单）不可,其他状态可
    val operationEmail: String?,
    val invoiceDetails: List<EmpInvoiceDetail>?,  //发票明细
    val auditStatus: Int, //发票状态显示 1
    val auditStatusDesc: String?,             //审核状态的描述
    val auditStatusTip: String?,             //审核状态的提示信息
    val registeredAddress: String?,             //注册地址
    val registeredPhone: String?,             //企业电话
    val openingBank: String?,             //开户银行
    val bankAccount: String?,             //银行账号
    val invoiceConsignee: String?,             //收票人
    val invoiceConsigneePhone: String?,             //收票人手机
    val invoicePostAddress: String?,             //邮寄地址
    val invoiceStateDesc: String?,    //发票状态描述
    val message: String?
)
