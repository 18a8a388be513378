/*
 * Mutable holder for address edits: pick-up codes and joined text, a contact code, new detail
 * addresses and mail-to values.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

/**
 * Each parameter defaults to an empty string but also accepts null.
 */
class ViewAddress(
        //修改取件上门--选择的新地址
        var pickUpInStoreCode: String? = "",
        //修改取件上门--选择的新地址拼接的字符串
        var pickUpInStoreDetailAddress: String? = "",

        //修改取件上门--地址码
        var contactAddress: String? = "",

        //得到新的详细地址
        var waitModifyContactDetailAddress: String? = "",
        //得到新的上门指示地址
        var waitModifyReplShipDetailAddress: String? = "",

        //邮寄到国美地址--选择的新地址
        var mailToMasLocCode: String? = "",
        //邮寄到国美地址--选择的新地址拼接的字符串
        var mailToMasLocDetailAddress: String? = "")
