package cn.cyroza.staff.buss.returns.bean.viewbean

import cn.cyroza.staff.buss.returns.bean.InstallInfo

/**
 *    @desc   : 退货客户信息
 */
class ViewCustomer(
 var name: String? = "",
 var phone: String? = "",
 //下单人地址
 var shipAddress: String? = "",
 //pickUpInStoreCode -- 省份、城市、区域code
 var pickUpInStoreCode: String? = "",
 //pickUpInStoreDetailAddress -- 详细地址
 var pickUpInStoreDetailAddress: String? = "",
 var contactAddress: String? = "",

 //待修改联系人地址 编辑文本
 var waitModifyContactDetailAddress: String? = "",
 var isSameAddressCheck: Boolean = true,
 var waitModifyReplShipDetailAddress: String? = "",
 var mailToMasLocCode: String? = "",
 var mailToMasLocDetailAddress: String? = "",
 val showSelectPickupDateTimeFlag: String? = "",
 var returnType: Int? = 0,//退货类型
 var returnMethod: Int? = 0,//退货方式
 var installInfo: InstallInfo? = null,
 var installMethodAbility: InstallAbility? = null
):ViewItem(true)
