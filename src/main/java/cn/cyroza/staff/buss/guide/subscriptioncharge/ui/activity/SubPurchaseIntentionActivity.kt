/*
 * Edits a purchase intention for a subscription charge and hands the edits back to the caller. The
 * caller passes a SubChargeHomeInfoResponse and a remark as intent extras; the screen changes that
 * response in place. Tapping a deposit-type tag sets its selected flag. Choosing intentions in a
 * separate screen replaces the intent category list. Saving returns the changed response and the
 * trimmed remark with result code 100. The save button is enabled only when at least one intention
 * and at least one deposit type are selected, and leaving with edits asks for confirmation first.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.createorder.ui.adapter.SubscriptionCategoryTagAdapter
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.SubChargeHomeInfoResponse
import cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contact.PurchaseIntentionContact
import cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.presenter.PurchaseIntentionPresenter
import cn.cyroza.staff.buss.guide.subscriptioncharge.ui.adapter.IntentionClassTagAdapter

import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.gu_sub_activity_purchase_intention.*

import java.io.Serializable

@IActivity("/guide/PurchaseIntentionActivity")
class SubPurchaseIntentionActivity : BaseMvpActivity<PurchaseIntentionContact.PurchaseIntentionView, PurchaseIntentionContact.PurchaseIntentionPre>(),
    View.OnClickListener,
    PurchaseIntentionContact.PurchaseIntentionView,
    TagFlowLayout.OnTagClickListener {

    /**
     * Request code 10, used for the intention picker; onActivityResult checks it to match the
     * returned data.
     */
    private val REQUEST_CODE_CHOOSE_INTENTION = 0x0a
    /**
     * Holds the deposit types and intention categories shared by every handler; their selected
     * flags are the screen's selection state, and all checks are skipped while it is null.
     */
    private var mSubHomeInfo: SubChargeHomeInfoResponse? = null
    private lateinit var mContext: Context
    private lateinit var mTitleBar: TitleBar
    private lateinit var mSubCategory: SubscriptionCategoryTagAdapter
    private lateinit var mSelectedIntentionCategory: IntentionClassTagAdapter
    private lateinit var mPurchasePre: PurchaseIntentionContact.PurchaseIntentionPre
    /**
     * Only the selected entries of the intent category list, kept as a separate list for the
     * intention tag adapter.
     */
    private val mSelectedIntention = ArrayList<IntentionClass>()
    /**
     * Set to true by a tag click or when checkSaveButtonAvailable finds any selected deposit type,
     * and never set back to false; abandonEditDialog reads it to decide whether to confirm.
     */
    var isCategoryHasSelected = false//预定分类

    override fun createPresenter(): PurchaseIntentionContact.PurchaseIntentionPre {
        mPurchasePre = PurchaseIntentionPresenter()
        return mPurchasePre
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gu_sub_activity_purchase_intention)
        mContext = this
        initParams()
        initViews()
    }


    /**
     * Remark and counter must be filled after setContentView, because the synthetic view
     * references need the inflated layout.
     */
    private fun initParams() {
        mSubHomeInfo =
            intent.getSerializableExtra("guide_sub_home_info") as SubChargeHomeInfoResponse?
        val remark = intent.getStringExtra("guide_sub_remark")
        if (!TextUtils.isEmpty(remark)) {
            et_sub_remark.setText(remark)
            // The counter shows the trimmed length, so a remark of " ab " shows "2/100".
            tv_text_num_hint.text = "${remark?.trim()?.length ?: 0}/100"
        }
    }

    /**
     * 初始化界面
     */
    private fun initViews() {
        // The deposit-type adapter gets the list directly, so its selected flags come from the
        // passed-in response.
        mSubCategory = SubscriptionCategoryTagAdapter(this, tfl_category_flow, mSubHomeInfo?.depositType)
        tfl_category_flow.adapter = mSubCategory
        mSelectedIntention.clear()
        val builder = TitleBar.Builder().leftViewClick{
            abandonEditDialog()
        }
        title_bar_vw.setTitleBarBuilder(builder)
        // Selections made before this screen opened are kept, so existing intentions show at once.
        mSubHomeInfo?.intentCategory?.forEach {
            if (StringUtils.isTrue(it.selected)) {
                mSelectedIntention.add(it)
            }
        }
        // Hides the intention flow when nothing is selected, so no empty tag area is shown.
        tfl_intention_flow.visibility = if(mSelectedIntention.isNotEmpty()) View.VISIBLE else View.GONE
        mSelectedIntentionCategory = IntentionClassTagAdapter(mContext,tfl_intention_flow,mSelectedIntention)
        tfl_intention_flow.adapter = mSelectedIntentionCategory
        tv_to_select_intention.setOnClickListener(this)
        tfl_category_flow.setOnTagClickListener(this)
        tv_save_purchase.setOnClickListener(this)
        et_sub_remark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Counts trimmed text on every change, matching the count shown in initParams.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    tv_text_num_hint.text = "0/100"
                } else {
                    tv_text_num_hint.text = "${s.toString().trim().length}/100"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Sets the save button's first state from the flags already in the passed-in response.
        checkSaveButtonAvailable()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_to_select_intention -> {
                // The picker opens only when there are categories; it gets the whole list, with
                // each item's selected flag, rather than the filtered selection.
                if (mSubHomeInfo?.intentCategory != null) {
                    GRouter.getInstance().build("/guide/SelectIntentionActivity")
                        .withSerializable("guide_sub_intention",mSubHomeInfo?.intentCategory as Serializable)
                        .navigation(this, REQUEST_CODE_CHOOSE_INTENTION)
                }
            }

            R.id.tv_save_purchase -> {
                val intent = Intent()
                // The response carries the selected flags changed on this screen, so the caller
                // reads selections from it rather than from separate extras.
                intent.putExtra("guide_sub_home_info", mSubHomeInfo as Serializable?)
                intent.putExtra("guide_sub_remark", et_sub_remark.text.toString().trim())
                // The caller tells a save apart by result code 100.
                setResult(100, intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only the picker's result code 101 with data; a cancel or any other result leaves
        // the current selection unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_INTENTION &&
            resultCode == 101 &&
            data != null
        ) {
            // The returned list replaces the response's intent category list, then the selected
            // subset is rebuilt from it.
            val intentionCategory =
                data.getSerializableExtra("guide_sub_intention") as MutableList<IntentionClass>
            mSubHomeInfo?.intentCategory = intentionCategory
            mSelectedIntention.clear()
            intentionCategory.forEach {
                if (StringUtils.isTrue(it.selected)) {
                    mSelectedIntention.add(it)
                }
            }
            tfl_intention_flow.visibility = if(mSelectedIntention.isNotEmpty()) View.VISIBLE else View.GONE
            mSelectedIntentionCategory.setIntentionClasses(mSelectedIntention)
            checkSaveButtonAvailable()
        }
    }

    /**
     * Makes deposit types single-select: clicking position 2 in a four-item list leaves the flags
     * false, false, true, false. The adapter is then refreshed and the save button checked again.
     * Returning true marks the click as handled.
     */
    override fun onTagClick(viewList: View?, position: Int, parent: FlowLayout?): Boolean {
        val dataList = mSubHomeInfo?.depositType
        if (!ListUtils.isEmpty(dataList)) {
            for (i in 0 until dataList!!.size) {
                if (mSubHomeInfo?.depositType != null) {
                    mSubHomeInfo!!.depositType!![i].selected = i == position
                    isCategoryHasSelected = true
                }
            }
        }
        mSubCategory.setCategories(mSubHomeInfo?.depositType)
        checkSaveButtonAvailable()
        return true
    }

    /**
     * Does not call super, so Back closes the screen only through abandonEditDialog.
     */
    override fun onBackPressed() {
        abandonEditDialog()
    }

    private fun abandonEditDialog() {
        if (mSubHomeInfo != null) {
            // Asks before leaving when a deposit type has been selected, any intention is
            // selected, or the remark is not blank; a remark passed in on entry also counts.
            if (isCategoryHasSelected || !ListUtils.isEmpty(mSelectedIntention) || !TextUtils.isEmpty(et_sub_remark.text.toString().trim())) {
                CommonDialogBuilder(this)
                    .setMessage("确定要放弃此次编辑？")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveText(resources.getString(R.string.gu_sub_confirm))
                    .setPositiveClickListener { dialog, i ->
                        finish()
                    }.setNegativeTextColor(ContextCompat.getColor(this, R.color.gu_262C33))
                    .setPositiveTextColor(ContextCompat.getColor(this, R.color.gu_00B986))
                    .setNegativeText(resources.getString(R.string.gu_sub_cancel))
                    .build().show()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }


    /**
     * 检查保存按钮是否可用
     * @return 保存按钮是否可用
     */
    private fun checkSaveButtonAvailable(): Boolean {
        var isOptionSelected = false
        var isCategorySelected = false
        if (mSubHomeInfo != null) {
            tv_save_purchase.isEnabled = true
            mSubHomeInfo?.intentCategory?.forEach {
                if (StringUtils.isTrue(it.selected)) {
                    isOptionSelected = true
                }
            }
            mSubHomeInfo?.depositType?.forEach {
                if (it.selected) {
                    isCategoryHasSelected = true
                    isCategorySelected = true
                }
            }
        } else {
            isOptionSelected = false
            isCategorySelected = false
        }
        // Both conditions are needed: one intention and no deposit type still leaves the button
        // disabled.
        return if (isOptionSelected && isCategorySelected) {
            tv_save_purchase.isEnabled = true
            true
        } else {
            tv_save_purchase.isEnabled = false
            false
        }
    }

}
