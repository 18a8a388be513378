/*
 * Supplier that reads ApplyFormPresenter.returnApplyFormModel on every call, so each caller gets
 * whatever value that property holds at that moment.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.model.ReturnApplyFormModel
import cn.cyroza.staff.buss.returns.presenter.ApplyFormPresenter

private object ReturnApplyFormModelProvider : ()->ReturnApplyFormModel {
    override fun invoke(): ReturnApplyFormModel {
        return ApplyFormPresenter.returnApplyFormModel
    }
}
