/*
 * Shows one price-adjustment application read from the launching intent and lets the user withdraw
 * it. onCreate inflates the layout, reads the parcelable extra, fills the text views and wires the
 * cancel button, in that order, since findViewById needs the layout set first. The cancel button
 * opens a confirmation dialog. Its positive action sends a cancel request through the presenter,
 * which answers through the CancelChangePriceView methods. A successful cancel ends the screen
 * with result code 18.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.ApplyChangePriceDetailParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.ApplyCancelChangePriceRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.presenter.impl.ApplyCancelChangePricePresenterImpl
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.changeprice.CancelChangePriceView

import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * 调价详情
 */
@IActivity(value = "/SCreord/ChangePriceDetailActivity")
class ApplyChangePriceDetailActivity : BaseMvpActivity<CancelChangePriceView, ApplyCancelChangePricePresenterImpl>(), View.OnClickListener, CancelChangePriceView {
    /**
     * Stays null when the intent carries no extra under that key. Every read of it uses a safe
     * call, so missing data gives null values rather than an exception.
     */
    private var mApplyChangePriceDetailParams: ApplyChangePriceDetailParams? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_activity_apply_change_price_detail)
        mApplyChangePriceDetailParams = intent.getParcelableExtra("apply_change_price_params_key")
        initView()
        initViewListener()
    }

    override fun createPresenter(): ApplyCancelChangePricePresenterImpl {
        return ApplyCancelChangePricePresenterImpl()
    }

    /**
     * Copies each params field into its TextView, and only the product number gets a label prefix.
     * TextView.setText(null) shows empty text, so a null field in any other row leaves that row
     * blank.
     */
    private fun initView(){
        (findViewById<TextView>(R.id.product_num_tv)).setText("商品编号:"+mApplyChangePriceDetailParams?.skuNo)
        (findViewById<TextView>(R.id.product_name_tv)).setText(mApplyChangePriceDetailParams?.skuName)
        (findViewById<TextView>(R.id.product_price_tv)).setText(mApplyChangePriceDetailParams?.price)
        (findViewById<TextView>(R.id.product_type_tv)).setText(mApplyChangePriceDetailParams?.productExplain)
        (findViewById<TextView>(R.id.product_store_tv)).setText(mApplyChangePriceDetailParams?.storageExplain)
        (findViewById<TextView>(R.id.product_supplier_tv)).setText(mApplyChangePriceDetailParams?.agencyExplain)
        (findViewById<TextView>(R.id.reason_content_tv)).setText(mApplyChangePriceDetailParams?.applyReason)
        (findViewById<TextView>(R.id.price_content_tv)).setText(mApplyChangePriceDetailParams?.applyPrice)
        (findViewById<TextView>(R.id.num_content_tv)).setText(mApplyChangePriceDetailParams?.applyNum)
    }

    private fun initViewListener() {
        (findViewById<Button>(R.id.cancel_apply_btn)).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.cancel_apply_btn -> showExitDialog()
        }
    }

    private fun showExitDialog() {
        // Back press and outside taps dismiss the dialog without sending anything; only the
        // positive button builds and sends the request.
        CommonDialogBuilder(this)
                .setTitle("是否取消本次申请？")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveText("确定")
                .setPositiveTextColor(ContextCompat.getColor(this, R.color.creord_00B986))
                .setNegativeText("取消")
                .setMessage("取消后可再次提交申请")
                .setPositiveCallback(DialogInterface.OnClickListener { _, _ ->
                    var params = ApplyCancelChangePriceRequestParams()
                    // The request carries just the adjustment id, the SKU number and the original
                    // reason. If the params extra was missing, all three are null.
                    params.priceAdjustId = mApplyChangePriceDetailParams?.priceAdjustId
                    params.skuNo = mApplyChangePriceDetailParams?.skuNo
                    params.priceAdjustReason = mApplyChangePriceDetailParams?.applyReason
                    presenter.cancelChangePrice(params)
                })
                .build().show()
    }

    override fun cancelChangePriceCall() {
        ToastUtils.showText("调价申请取消成功")
        // setResult runs before finish so the launching screen receives code 18 in its result
        // callback.
        setResult(18)
        finish()
    }

    override fun showToast(message: String?) {
        ToastUtils.showText(message)
    }

    /**
     * Both empty-state hooks do nothing, because this screen has no empty view to toggle.
     */
    override fun hideEmptyView() {
    }

    override fun showEmptyView() {
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun showProgress() {
        showLoadingDialog()
    }
}
