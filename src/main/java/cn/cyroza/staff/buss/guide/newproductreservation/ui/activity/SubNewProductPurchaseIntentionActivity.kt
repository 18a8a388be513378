/*
 * An edit screen for a new-product purchase intention: the caller passes home info, brand, model,
 * remark and image data as intent extras, and the user edits them here. Finished values go back to
 * the caller through setResult(100) under the same extra keys that initParams reads. The category
 * is chosen on a separate routed screen, whose updated list comes back to onActivityResult. Images
 * are picked with the photo picker and shown by NewProductGridImageAdapter, which also holds the
 * path-to-URL map that is saved. Every text change and category result re-runs
 * checkSaveButtonAvailable, and both back routes go through abandonEditDialog.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.NewProductReservationIntentionBean
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.SubNewProductHomeInfoResponse
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.NewProductPurchaseIntentionContact
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.presenter.NewProductPurchaseIntentionPresenter
import cn.cyroza.staff.buss.guide.newproductreservation.ui.adapter.NewProductGridImageAdapter

import com.cyroza.mediaPicker.PhotoPickerLauncher
import com.cyroza.mediaPicker.PickerBuilder
import com.cyroza.mediaPicker.listener.OnPhotoPickListener
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar

import java.io.Serializable

import kotlinx.android.synthetic.main.gu_new_sub_activity_purchase_intention.*

@IActivity("/guide/SubNewProductPurchaseIntentionActivity")
class SubNewProductPurchaseIntentionActivity : BaseMvpActivity<NewProductPurchaseIntentionContact.NewProductPurchaseIntentionView, NewProductPurchaseIntentionContact.NewProductPurchaseIntentionPre>(),View.OnClickListener,NewProductPurchaseIntentionContact.NewProductPurchaseIntentionView
{
    // Created in initGoodsImageView, so onClick and the photo listener must only run after
    // initViews has finished.
    private lateinit var adapterApplyForm:NewProductGridImageAdapter
    // Read only by abandonEditDialog, where it is one of the conditions for leaving without a
    // confirmation dialog.
    var isCategoryHasSelected=false

    // Sent with the category-picker navigation and matched again in onActivityResult.
    private val REQUEST_CODE_CHOOSE_INTENTION=10
    private lateinit var mContext: Context
    private lateinit var mPurchasePre: NewProductPurchaseIntentionContact.NewProductPurchaseIntentionPre
    // Null when the caller passes no "guide_sub_home_info" extra. In that case the category click
    // does nothing, the save button stays disabled and back exits at once.
    private var mSubHomeInfo: SubNewProductHomeInfoResponse? = null
    private  var mTitleBar: TitleBar? = null

    // Rebuilt from the intentCategory entries whose selected flag is true. Only the first entry's
    // label is shown.
    private var mSelectedIntention = ArrayList<NewProductReservationIntentionBean>()

    override fun createPresenter(): NewProductPurchaseIntentionContact.NewProductPurchaseIntentionPre {
        mPurchasePre= NewProductPurchaseIntentionPresenter()
        return mPurchasePre
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gu_new_sub_activity_purchase_intention)
        mContext = this
        // initParams must run first because initViews reads mSubHomeInfo and selectList, which it
        // fills from the intent.
        initParams()
        initViews()
    }

    private fun initParams() {
        // The watchers are added before the extras are restored, so the setText calls below
        // already update the counters and the save button state.
        et_brand_name.addTextChangedListener(object : android.text.TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkSaveButtonAvailable()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        et_marque.addTextChangedListener(object : android.text.TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s==null)
                {
                    tv_marque_text_num_hint.setText("0/"+20)
                }else
                {
                    // The counter shows the trimmed length, so "  ab " displays "2/20".
                    tv_marque_text_num_hint.setText(s.toString().trim().length.toString() + "/" + 20)
                }
                checkSaveButtonAvailable()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        et_sub_remark.addTextChangedListener(object : android.text.TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s==null)
                {
                    tv_text_num_hint.setText("0/"+300)
                }else
                {
                    tv_text_num_hint.setText(s.toString().trim().length.toString() + "/" + 300)
                }
                checkSaveButtonAvailable()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The nullable cast lets a missing extra give null instead of throwing.
        mSubHomeInfo=intent.getSerializableExtra("guide_sub_home_info") as SubNewProductHomeInfoResponse?
        val brand = intent.getSerializableExtra("new_sub_brand") as String?
        if (!TextUtils.isEmpty(brand)) {
            et_brand_name.setText(brand)
        }
        val marque = intent.getSerializableExtra("new_sub_marque") as String?
        if (!TextUtils.isEmpty(marque)) {
            et_marque.setText(marque)
        }
        // These two casts are non-null, so the caller must supply both image extras or the cast
        // throws.
        selectList=intent.getSerializableExtra("new_sub_images_path") as ArrayList<String>
        selectImageUrlList=intent.getSerializableExtra("new_sub_images_url") as HashMap<String,String>
        // Read with getStringExtra, while the other strings use getSerializableExtra. Either read
        // works because the value is put as a String.
        val remark = intent.getStringExtra("guide_sub_remark")
        if (!TextUtils.isEmpty(remark)) {
            et_sub_remark.setText(remark)
        }
    }

    private fun initViews() {
        // Cleared first so the list holds only what is rebuilt from mSubHomeInfo.
        mSelectedIntention.clear()
        val builder = TitleBar.Builder()
            .leftViewClick(View.OnClickListener {
                abandonEditDialog() })
        title_bar_vw.setTitleBarBuilder(builder)

        mSubHomeInfo?.apply {
            this.intentCategory?.apply {
                forEach {
                    if (StringUtils.isTrue(it.selected)) {
                        mSelectedIntention.add(it)
                    }
                }
            }
        }
        // With nothing selected, the label keeps its layout text.
        if (mSelectedIntention.isNotEmpty()) {
            tv_intention_name.setText(mSelectedIntention[0].label)
        }

        tv_intention_name.setOnClickListener(this)

        //攒货图片适配器
        initGoodsImageView()
        tv_save_purchase.setOnClickListener(this)

        checkSaveButtonAvailable()
    }

    //攒货图片适配器
    private fun initGoodsImageView() {
        rv_new_product_image.setLayoutManager(LinearLayoutManager(this@SubNewProductPurchaseIntentionActivity, LinearLayoutManager.HORIZONTAL, false))
        adapterApplyForm = NewProductGridImageAdapter(this@SubNewProductPurchaseIntentionActivity, onAddPicClickListener)
        // The adapter starts from the restored paths and URL map, so earlier results are shown
        // again.
        adapterApplyForm.setImageData(selectList, selectImageUrlList)
        // maxSelectNum is read here and again on each picker launch, so a change takes effect from
        // the next launch.
        adapterApplyForm.setMaxCount(maxSelectNum)
        rv_new_product_image.setAdapter(adapterApplyForm)
    }

    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.tv_intention_name->
            {
                // Navigates only when a category list exists. The whole list is passed, and an
                // edited list is expected back with result code 101.
                if (mSubHomeInfo?.intentCategory != null) {
                    GRouter.getInstance().build("/guide/NewProductChooseIntentionClassActivity")
                        .withSerializable("guide_sub_intention",mSubHomeInfo?.intentCategory as Serializable)
                        .navigation(this, REQUEST_CODE_CHOOSE_INTENTION)
                }
            }
            R.id.tv_save_purchase->{
                // Example: with 3 picked paths but only 2 URLs in the adapter, the confirm dialog
                // appears. With 3 and 3, the form saves directly.
                if (adapterApplyForm.getSelectedUrls().size < selectList.size) {
                    showTranformPicDialog()
                } else {
                    savePurchase()
                }
            }
        }
    }

    private fun savePurchase() {
        // The extra keys match those read in initParams, so the caller can pass this result back
        // in to reopen the form.
        val intent = Intent()
        intent.putExtra("guide_sub_home_info", mSubHomeInfo)
        val remark = et_sub_remark.getText().trim()
        intent.putExtra("guide_sub_remark", remark.toString())
        val brand = et_brand_name.getText().trim()
        intent.putExtra("new_sub_brand", brand.toString())
        val marque = et_marque.getText().trim()
        intent.putExtra("new_sub_marque", marque.toString())
        intent.putExtra("new_sub_images_path", selectList)
        // Takes the adapter's current URL map rather than selectImageUrlList, so URLs collected
        // since the last pick are included.
        intent.putExtra("new_sub_images_url", adapterApplyForm.getSelectedUrls())
        setResult(100, intent)
        finish()
    }

    private fun showTranformPicDialog() {
        CommonDialogBuilder(this)
            .setMessage("图片正在上传，如不想继续提交，可点击确认提交按钮")
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setPositiveText("确认提交")
            .setNegativeText("继续上传")
            .setPositiveClickListener(DialogInterface.OnClickListener { dialog, which -> savePurchase() })
            .setNegativeClickListener(DialogInterface.OnClickListener { dialog, which -> })
            .build()
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE_INTENTION) {
            // Any other result code, or missing data, leaves the current selection unchanged.
            if (resultCode == 101 && data != null) {
                val intention = data.getSerializableExtra("guide_sub_intention")
                        as List<NewProductReservationIntentionBean>
                // Writing the list back into mSubHomeInfo makes the saved result carry the new
                // selection. If mSubHomeInfo is null this is skipped, but mSelectedIntention is
                // still rebuilt.
                mSubHomeInfo?.intentCategory = intention
                mSelectedIntention.clear()
                for (intentionBean in intention) {
                    if (StringUtils.isTrue(intentionBean.selected)) {
                        mSelectedIntention.add(intentionBean)
                    }
                }
                // If the returned list has nothing selected, the label keeps its previous text.
                if (mSelectedIntention.isNotEmpty()) {
                    tv_intention_name.setText(mSelectedIntention[0].label)
                }
                checkSaveButtonAvailable()
            }
        }
    }

    override fun onBackPressed() {
        abandonEditDialog()
    }

    private fun abandonEditDialog() {
        if (mSubHomeInfo != null) {
            // The screen closes without asking only when the flag is false, no category is
            // selected and the trimmed remark is empty. Brand and model text are not checked, so a
            // form with only a brand typed closes silently.
            if (!isCategoryHasSelected && ListUtils.isEmpty(mSelectedIntention)
                && TextUtils.isEmpty(et_sub_remark.getText().trim().toString())) {
                finish()
                return
            }
            val dialog = CommonDialogBuilder(this)
                .setMessage("确定要放弃此次编辑？")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveText(resources.getString(R.string.gu_sub_confirm)).setPositiveClickListener(
                    DialogInterface.OnClickListener { dialog, which -> finish() })
                .setPositiveTextColor(ContextCompat.getColor(this, R.color.gu_262C33))
                .setNegativeTextColor(ContextCompat.getColor(this, R.color.gu_00B986))
                .setNegativeText(resources.getString(R.string.gu_sub_cancel)).build()
            dialog.show()
        } else {
            // Without home info the screen finishes without calling setResult.
            finish()
        }
    }

    // A public var, read when the adapter is set up and each time the picker is launched.
    var maxSelectNum = 5
    private var selectList = ArrayList<String>()
    private var selectImageUrlList = HashMap<String, String>()

    private val onPhotoPickListener = object :OnPhotoPickListener{
        fun onPhotoCamer(path: String?) {
        }

        override fun onPhotoCrop(path: String?) {
        }

        // On a confirmed pick, the picker's list replaces selectList. Because the picker was given
        // the current paths as preselected, that list is the full new selection. On cancel, the
        // existing data is set again unchanged.
        override fun onPhotoPick(cancel: Boolean, list:  List<String>?, isOriginal: Boolean) {
            if (!cancel) {
                selectList.clear()
                // Taken from the adapter before setImageData so URLs already collected are carried
                // into the new data.
                selectImageUrlList= adapterApplyForm.getSelectedUrls()
                if(list!=null)
                {
                    selectList.addAll(list)
                }
            }
            adapterApplyForm.setImageData(selectList, selectImageUrlList)
            adapterApplyForm.notifyDataSetChanged()
        }

        override fun onPhotoVedio(path: String?, time: Long) {
        }

    }

    private val onAddPicClickListener: NewProductGridImageAdapter.onAddPicClickListener =
        object : NewProductGridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() { //选择图片
                val builder = PickerBuilder.Builder()
                    .setMaxCount(maxSelectNum) // 最大选择数量
                    .setShowCamera(true) // 是否显示拍照按钮
                    .setSelectedPic(selectList)
                    .builder()
                PhotoPickerLauncher.getInstance().pick(mContext,
                    builder,
                    onPhotoPickListener)
            }
        }

    // Its return value is ignored by every caller shown; it is called for its effect on the button
    // state.
    private fun checkSaveButtonAvailable(): Boolean {
        var isIntentionSelected = false
        // 商品品类有一个被选择则开
        mSubHomeInfo?.apply {
            // Any true set here is overwritten by the final branch below, so only that branch
            // decides the button state.
            tv_save_purchase.isEnabled=true
            intentCategory?.apply {
                forEach {
                    if (StringUtils.isTrue(it.selected)) {
                        isIntentionSelected = true
                    }
                }
            }
        }
        // 控制型号，品牌不输入内容则关
        return if (et_brand_name.text.length > 0 && isIntentionSelected && et_marque.text.length > 0) {
            tv_save_purchase.isEnabled=true
            true
        } else {
            tv_save_purchase.isEnabled=false
            false
        }
    }


}
