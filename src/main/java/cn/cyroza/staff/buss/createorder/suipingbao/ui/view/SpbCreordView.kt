/*
 * Declares what the order page must provide to the code that drives it: empty or error states,
 * goods, member, ID proof and address rendering, protocol pages loaded by URL, an uploaded
 * picture, and exit or close. It extends CreordBaseView.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.view

import cn.cyroza.staff.buss.base.uploadimage.bean.response.UploadResponse
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoAddressModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoGoodsModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbContractModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbGoodsModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbUserPIngZhengModel
import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

interface SpbCreordView : CreordBaseView {
    fun showEmptyViewState(errorType: Int)

    /**
     * This property is non-null, unlike the nullable baseInfo that OrderFillInfoStep accepts.
     */
    val creBaseInfo: SpbCreordBaseInfo

    fun updateSpbGoodsInfo(spbGoodsModel: SpbGoodsModel?)

    fun updateSpbYanbaoURL(url: String?)

    fun updateSanDaYanBaoGoodsName(sanDaYanBaoGoodsModel: SanDaYanBaoGoodsModel?)

    fun showExitDialog()

    fun setNULLLayout()

    /**
     * Called by FinishPageStep and by the OK button of SpbDialog.showExitDialog.
     */
    fun finishPage()

    fun uploadedPictureInfo(uploadResponse: UploadResponse?)
    fun showProtocolContent(url: String?)
    fun showSanDayanbaoProtocolContent(url: String?)
    fun updateSpbMemberInfo(member: SpbContractModel?)
    fun updateSpbIDCardPingzhen(spbPingzhen: SpbUserPIngZhengModel?)
    fun updateSanDaYanBaoAddress(
        sanDaYanBaoAddressModel: SanDaYanBaoAddressModel?,
        isShowDeleteYaobaoGoodsView: Boolean
    )
}
