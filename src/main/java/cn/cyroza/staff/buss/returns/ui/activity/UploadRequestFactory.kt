/*
 * Factory that builds a new UploadReturnApplyFormRequest with its no-argument constructor on every
 * call, so callers never share an instance.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest

private object UploadRequestFactory : ()->UploadReturnApplyFormRequest {
    override fun invoke(): UploadReturnApplyFormRequest = UploadReturnApplyFormRequest()
}
