/*
 * Base activity for order screens that supplies OrderPresenter as the presenter and a
 * non-cancelable progress dialog. It adds a two-step payment path: onPayFinal stores the order id,
 * temporary-card flag and shipping group id, then opens OrderCreateFileActivity for a result. When
 * that screen returns RESULT_OK under request code 101, onActivityResult calls toPay with the
 * stored values. The dialog is created in onCreate, so showDialog and dismissDialog only work
 * after that.
 */
package cn.cyroza.staff.buss.order.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.order.detail.domain.PayInfo
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderCreateFileActivity
import cn.cyroza.staff.buss.order.list.bean.BrandInfoResponse
import cn.cyroza.staff.buss.order.list.bean.CategoryInfoResponse
import cn.cyroza.staff.buss.order.list.bean.GomeCardInfoResponse
import cn.cyroza.staff.buss.order.list.bean.OrderRejectOrderBean
import cn.cyroza.staff.buss.order.list.bean.OrderStores
import cn.cyroza.staff.buss.order.mvp_order.OrderContact
import cn.cyroza.staff.buss.order.mvp_order.OrderPresenter

import com.cyroza.mobile.widget.dialog.builder.ProgressDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils

open class OrderBaseActivity : BaseMvpActivity<OrderContact.OrderView, OrderContact.OrderPre>(), OrderContact.OrderView {
    /**
     * Kept with mOrderId and mShippingGroupId across the round trip to OrderCreateFileActivity,
     * because onActivityResult receives none of them back.
     */
    private var mIsTempCard: Int = 0
    private val request_code: Int = 101
    /**
     * Accessing this before onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog
    private var mOrderId: String = ""
    private var mShippingGroupId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = ProgressDialogBuilder(this).setCancelable(false).create()

    }

    /**
     * Created when the activity is constructed; createPresenter returns this same instance instead
     * of building a new one.
     */
    var orderPre: OrderContact.OrderPre = OrderPresenter()
    override fun createPresenter(): OrderContact.OrderPre {
        return orderPre
    }

    override fun onPayFinal(orderId: String, commerceItemId: String, isTempCard: Int, shippingGroupId: String) {
        mOrderId = orderId
        mIsTempCard = isTempCard
        mShippingGroupId = shippingGroupId
        val intent = Intent(this, OrderCreateFileActivity::class.java)
        // Keys must match the ones OrderCreateFileActivity reads.
        intent.putExtra("orderId",orderId).putExtra("commerceItemId",commerceItemId).putExtra("shippingGroupId", shippingGroupId)
        startActivityForResult(intent,request_code)
    }

    /**
     * Ignores the returned Intent; cancelled results and any other request code leave payment
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Builds PayInfo from the fields saved in onPayFinal, so an order id of "A1" with
                // isTempCard 1 is paid as "A1" with flag 1.
                request_code -> {
                    //生成工单完成，继续支付
                    orderPre.toPay(this, PayInfo(mOrderId,mIsTempCard,"Pay_Now","Y",needRecordFlag = "Y",shippingGroupId = mShippingGroupId))
                }
            }
        }
    }

    /**
     * Declared inside the class, so this extension is only callable within this activity or its
     * subclasses, and it ignores its Activity receiver.
     */
    open fun Activity.showToast(msg: String){
        ToastUtils.showText(msg)
    }

    /**
     * This and the empty overrides below do nothing here; subclasses override the ones they need.
     */
    override fun onError(httpCode: String, message: String) {


    }

    override fun onPaySuccess() {

    }

    override fun onPayFail() {

    }

    override fun onCancelOrderSuccess() {

    }

    override fun onCancelOrderFail(errorCode: String, errorMsg: String) {
    }

    override fun onMemberInformationSuccess(response: GomeCardInfoResponse?) {

    }

    override fun onMemberInformationFail() {
    }

    override fun onBrandClassListSuccess(response: CategoryInfoResponse?) {
    }

    override fun onBrandClassListFail() {
    }

    override fun onBrandListSuccess(response: BrandInfoResponse?) {
    }

    override fun onBrandListFail() {
    }

    override fun onRejectOrderSuccess(response: OrderRejectOrderBean) {
    }

    override fun onNetError() {
    }

    override fun onOrderStoresSuccess(response: OrderStores) {
    }

    override fun onButtonClick() {
    }

    override fun onFailure(t: Throwable) {
    }

    /**
     * Shows the dialog created in onCreate, which the user cannot dismiss; pair each call with
     * dismissDialog.
     */
    fun showDialog(){
        dialog.show()
    }

    fun dismissDialog(){
        dialog.dismiss()
    }
}
