package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import cn.cyroza.staff.buss.returns.presenter.ApplyFormPresenter
import cn.cyroza.staff.buss.returns.view.util.DensityUtil
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import kotlinx.android.synthetic.main.re_activity_return_goods_apply_form.*

// Apply form screen for returns: updates and reads the delivery, install and after-service
// views, and keeps the intent-supplied ids and other screen state.
@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, ApplyFormContract.View {

    // Must be assigned before showInstallView() is called, or reading it throws
    // UninitializedPropertyAccessException.
    lateinit var delivery: Delivery

    lateinit var statusLayoutManager: StatusLayoutManager

    internal val formData: List<Any> = ArrayList()

    var orderId: String? = null

    var detailId: String? = null

    var commerceItemId: String? = null

    var shipId: String? = null

    var storeId: String? = null

    var pendingBuyGomeBeanNumber: Int? = null

    var md5str: String? = null

    override fun hideDeliveryView() {
        la_return_apply_form_scheduled_time.visibility = View.GONE
    }

    override fun showDeliveryView() {
        la_return_apply_form_scheduled_time.visibility = View.VISIBLE
    }

    override fun hideInstallView() {
        la_return_apply_form_new_install.visibility = View.GONE
    }

    override fun showInstallView() {
        // Reads delivery through topMargins(), so delivery must be assigned before this runs or
        // the lateinit access throws. Index 0 of the list goes to the install block and index 1 to
        // the method title.
        la_return_apply_form_new_install.visibility = View.VISIBLE
        (la_return_apply_form_new_install.layoutParams as LinearLayout.LayoutParams).topMargin = topMargins()[0]
        (tv_re_apply_form_plate_install_method_title.layoutParams as ConstraintLayout.LayoutParams).topMargin = topMargins()[1]
    }

    // No extra spacing while the pickup date/time selector is shown
    private fun topMargins(): List<Int> {
        // Only the exact string "Y" removes the spacing. Null, "N" or any other value gives the
        // 23dp and 15dp margins, converted to pixels for this screen.
        if (delivery.showSelectPickupDateTimeFlag != "Y") return listOf(DensityUtil.dp2px(this, 23f), DensityUtil.dp2px(this, 15f)) else return listOf(0, 0)
    }

    override fun showInstallMethod(methodName: String) {
        tv_re_install_method.text = methodName
    }

    override fun showNotInstallViewForReason(reason: String, reasonClickable: Boolean) {
        tv_re_install_method.text = "不安装"
        tv_re_apply_form_plate_install_time_title.text = "不安装原因"
        tv_re_install_time.text = reason
        tv_re_install_time.hint = "请选择"
        // When reasonClickable is false the selector ignores taps, and the reason stays as passed.
        rl_re_apply_form_plate_install_time_selector.isEnabled = reasonClickable
    }

    override fun showInstallViewForTime(methodName: String, hint: String, timeClickable: Boolean) {
        tv_re_install_method.text = methodName
        tv_re_apply_form_plate_install_time_title.text = "新货安装时间"
        // Clears the view so a reason left over from the not-install layout is not read back as an
        // install time.
        tv_re_install_time.text = ""
        tv_re_install_time.hint = hint
        rl_re_apply_form_plate_install_time_selector.isEnabled = timeClickable
    }

    override fun showAfterService() {
        la_return_apply_form_after_service.visibility = View.VISIBLE
    }

    override fun hideAfterService() {
        la_return_apply_form_after_service.visibility = View.GONE
    }

    override fun setReturnReason(text: String) {
        tv_re_apply_form_reason.text = text
    }

    override fun setDeliveryTime(text: String) {
        tv_re_create_file_give_type.text = text
    }

    override fun setInstallTime(text: String) {
        tv_re_install_time.text = text
    }

    override fun setAfterService(text: String) {
        tv_re_after_service.text = text
    }

    override fun getDeliveryText(): String {
        return tv_re_create_file_give_type.text.toString()
    }

    override fun getInstallMethodText(): String {
        return tv_re_install_method.text.toString()
    }

    override fun getInstallTimeText(): String {
        return tv_re_install_time.text.toString()
    }

    // Reads the same view as getInstallTimeText(). The value is a reason only while the
    // not-install layout from showNotInstallViewForReason is shown.
    override fun getNotInstallReasonText(): String {
        return tv_re_install_time.text.toString()
    }

    override fun getAfterService(): String {
        return tv_re_after_service.text.toString()
    }

    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_goods_apply_form
    }

    override fun createPresenter(): ApplyFormContract.Pre {
        return ApplyFormPresenter()
    }

    // Any extra missing from the intent leaves the matching field null.
    private fun initIntent() {
        orderId = intent.getStringExtra("orderId")

        detailId = intent.getStringExtra("detailId")

        commerceItemId = intent.getStringExtra("commerceItemId")

        shipId = intent.getStringExtra("shipId")

        storeId = intent.getStringExtra("storeId")
    }
}
