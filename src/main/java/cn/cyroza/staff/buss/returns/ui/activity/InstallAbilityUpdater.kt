package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import kotlin.jvm.internal.Ref

// Stores the flag in the shared ref and the install ability on the request's agent data.
internal class InstallAbilityUpdater(
    private val result: Ref.BooleanRef,
    private val request: UploadReturnApplyFormRequest
) : (Boolean, UploadReturnApplyFormRequest.ReturnInstallAbility?) -> Unit {
    override fun invoke(selected: Boolean, ability: UploadReturnApplyFormRequest.ReturnInstallAbility?) {
        result.element = selected
        // Passing null replaces any install ability set before, while result still records the
        // given flag.
        request.returnRequestAgentDto.returnInstallAbility = ability
    }
}
