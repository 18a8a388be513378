package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import kotlin.jvm.internal.Ref

// Stores the flag in the shared ref and the delivery ability on the request's agent data.
internal class DeliveryAbilityUpdater(
    private val result: Ref.BooleanRef,
    private val request: UploadReturnApplyFormRequest
) : (Boolean, UploadReturnApplyFormRequest.ReturnDeliveryAbility?) -> Unit {
    override fun invoke(selected: Boolean, ability: UploadReturnApplyFormRequest.ReturnDeliveryAbility?) {
        result.element = selected
        // A null ability is stored as is, clearing any earlier delivery ability; the flag is
        // written first regardless.
        request.returnRequestAgentDto.returnDeliveryAbility = ability
    }
}
