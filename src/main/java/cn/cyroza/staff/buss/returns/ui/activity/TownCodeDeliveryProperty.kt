/*
 * Returns a reference to delivery bound to the given ReturnApplyFormActivity.
 */
package cn.cyroza.staff.buss.returns.ui.activity

fun ReturnApplyFormActivity.townCodeDeliveryProperty() = ::delivery
