package cn.cyroza.staff.buss.returns.bean

/**
 * All fields are non-null Strings, even the millisecond time and progress percentage.
 */
data class ReturnRequestNodeInfo(
	// 状态节点操作编码  节点码0010提交请求，0020商家审核，0030退货方式确认，0040第三方物流接单，0050物流揽收完成，0060到达仓库完成，0070质检信息录入，0080扣款信息录入，0090财务退款，0100退货完成
	var nodeCode: String,
	// 状态节点名称
	var nodeName: String,
	// 状态节点操作时间 单位毫秒
	var nodeDateTime: String,
	// 状态节点二组物态   二组物态  取值  0: 退货申请待审核  1: 退货申请已经审核 2: 退货失败3: 退货成功
	var TempMiddleState: String,
	// 是否到当前节点
	var isArriveCurrentNode: String,
	//进度百分比
	var progress: String
)
