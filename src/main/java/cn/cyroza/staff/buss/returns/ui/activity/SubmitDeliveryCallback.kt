/*
 * Callback that records a delivery-ability result for its caller: invoke puts the flag in the
 * shared BooleanRef and writes the ability, null included, into the request's
 * returnRequestAgentDto, replacing any earlier value.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import kotlin.jvm.internal.Ref

class SubmitDeliveryCallback(
    private val isResult: Ref.BooleanRef,
    private val submitDataList: UploadReturnApplyFormRequest
) :
    Function2<Boolean, UploadReturnApplyFormRequest.ReturnDeliveryAbility?, Unit> {

    override fun invoke(result: Boolean, ability: UploadReturnApplyFormRequest.ReturnDeliveryAbility?) {
        isResult.element = result
        submitDataList.returnRequestAgentDto.returnDeliveryAbility = ability
    }

}
