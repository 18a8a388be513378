/*
 * Binds a warranty-info form for creating an order: a customer address summary, an ID card field,
 * goods price, serial and buy-time fields, and three picture sections. Fields are filled from a
 * SpbUserPIngZhengModel in onDataChanged, and edits are watched so that onAction can enable or
 * disable the create button. The host must forward onActivityResult here so that camera, crop and
 * address-editor results come back in. Pictures are rotated and compressed off the main thread,
 * uploaded through the presenter, and placed into the layout that asked for them when
 * onUploadSuccess is called. An edited address is saved through the presenter, and onComplete then
 * copies it into the model and redraws the summary.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.text.TextWatcher
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.cyroza.staff.buss.areaddress.bean.EditAddressInfo
import cn.cyroza.staff.buss.base.uploadimage.bean.response.UploadResponse
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CustomerAddressBean
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbUserPIngZhengModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveAddressInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveScreenWarranty
import cn.cyroza.staff.buss.createorder.suipingbao.callback.ActionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.ButtonEnableCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.CompletionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.PictureAddCallback
import cn.cyroza.staff.buss.createorder.suipingbao.constant.OrderSourceConstant
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract
import cn.cyroza.staff.buss.createorder.suipingbao.ui.view.SpbCreordView
import cn.cyroza.staff.buss.createorder.suipingbao.utils.BitmapUtils
import cn.cyroza.staff.buss.createorder.suipingbao.utils.CompressDirUtils
import cn.cyroza.staff.buss.createorder.suipingbao.utils.ContentChangeWatcher
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import cn.cyroza.staff.buss.createorder.widgets.pictrureaddcontainer.PictureAddLayout
import cn.cyroza.staff.buss.creord.utils.JumpWapUtils
import cn.cyroza.staff.buss.creord.widget.DecimalInputTextWatcher
import cn.cyroza.staff.buss.creord.widget.IdentityCardEditText

import com.cyroza.mediaPicker.TakePhotoManager
import com.cyroza.mediaPicker.utils.ListUtils
import com.cyroza.mobile.frame.gutils.KeyboardUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.toast.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar

/**
 * hostActivity is used both to launch pages and as the context for the photo manager, and
 * creordButtonListener is told whether the create button may be enabled.
 */
class WarrantyInfoViewHolder(
    val presenter: SpbOrderContract,
    private var creordButtonListener: ButtonEnableCallback?,
    val progressView: SpbCreordView?,
    private var hostActivity: FragmentActivity?
) : BaseCreateOrderView<SpbUserPIngZhengModel>(),
    ActionCallback,
    PictureAddCallback,
    CompletionCallback {

    /**
     * The latest bound data, which onComplete also changes in place when an edited address is
     * applied.
     */
    private var model: SpbUserPIngZhengModel? = null
    /**
     * Set from the address editor's result in onActivityResult and read again in onComplete after
     * the save finishes.
     */
    private var addressInfo: EditAddressInfo? = null
    /**
     * The picture section that last asked for a photo; onUploadSuccess puts the uploaded URL into
     * this layout.
     */
    private var pictureLayout: PictureAddLayout? = null
    /**
     * Kept so that the camera branch of onActivityResult can read the photo path once the camera
     * returns.
     */
    private var photoManager: TakePhotoManager? = null
    /**
     * Once true, later onDataChanged calls only redraw the address, so the user's edits are not
     * overwritten and no second set of text watchers is attached.
     */
    private var isInitData = false
    /**
     * Year, month and day of the chosen buy date, with the month zero-based as Calendar uses it;
     * all stay null until a date is parsed or picked.
     */
    private var spbYear: Int? = null
    private var spbMonth: Int? = null
    private var spbDay: Int? = null
    /**
     * Passed to BitmapUtils.compressBitmap as the size limit for every compressed picture.
     */
    private val imageMaxSize = 1024
    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_spb_usergoodsinfo)
    }

    /**
     * The address summary is redrawn on every call, but the fields and watchers are set up only on
     * the first call.
     */
    override fun onDataChanged(data: SpbUserPIngZhengModel) {
        super.onDataChanged(data)
        view.let {
            model = data
            val address = data.address
            val creordBaseInfo = data.creordBaseInfo
            // Falls back to an empty mobile when either the base info or its clearMobile is null.
            var clearMobile = ""
            if (creordBaseInfo != null) {
                clearMobile = creordBaseInfo.clearMobile ?: ""
            }
            bindAddress(it, address, clearMobile)
            if (!isInitData) {
                // The text is set before the watcher is attached, so filling in the first value is
                // not reported as a user edit.
                view.findViewById<IdentityCardEditText>(R.id.spb_et_user_idcard)
                    .setText(data.cardNo ?: "")
                it.findViewById<IdentityCardEditText>(R.id.spb_et_user_idcard).addTextChangedListener(
                    ContentChangeWatcher(this)
                )
                bindGoodsFields(it, data)
                bindPictureSections(it, data)
                isInitData = true
            }

        }
    }

    /**
     * Sets up the goods, purchase-proof and invoice picture sections; each one calls back into
     * onPictureAdded when a photo is wanted.
     */
    private fun bindPictureSections(it: View, data: SpbUserPIngZhengModel) {
        //商品图片
        it.findViewById<PictureAddLayout>(R.id.spb_ly_addGoodsPic_Container).setIOpenCamera(this)
        // Only the goods section reports content changes, which matches onAction, where goods
        // pictures are the only required images.
        it.findViewById<PictureAddLayout>(R.id.spb_ly_addGoodsPic_Container).setIContenChange(this)
        // A null list leaves the section as the layout created it.
        if (data.productImgs != null) {
            view.findViewById<PictureAddLayout>(R.id.spb_ly_addGoodsPic_Container)
                .setImageDataList(data.productImgs)
        }
        view.findViewById<PictureAddLayout>(R.id.spb_ly_addGoodsPic_Container).checkEmpty()
        // Each help link opens basicInfoURL with a different type query value: 3 here, 4 and 5 for
        // the other sections, and 0, 1 and 2 in bindGoodsFields.
        setJumpClick(it.findViewById<LinearLayout>(R.id.spb_iv_wenhao_addGoodsPicture)) {
            JumpWapUtils.jumpWap(
                data.basicInfoURL + "?type=3", hostActivity
            )
        }
        //购买图片凭证
        it.findViewById<PictureAddLayout>(R.id.spb_ly_buyflag_Container).setIOpenCamera(this)
        if (data.buyImgs != null) {
            view.findViewById<PictureAddLayout>(R.id.spb_ly_buyflag_Container)
                .setImageDataList(data.buyImgs)
        }
        view.findViewById<PictureAddLayout>(R.id.spb_ly_buyflag_Container).checkEmpty()
        setJumpClick(it.findViewById<LinearLayout>(R.id.spb_iv_wenhao_buyflag)) {
            JumpWapUtils.jumpWap(
                data.basicInfoURL + "?type=4", hostActivity
            )
        }
        // 发票
        it.findViewById<PictureAddLayout>(R.id.spb_ly_invoice_Container).setIOpenCamera(this)
        if (data.invoiceImgs != null) {
            view.findViewById<PictureAddLayout>(R.id.spb_ly_invoice_Container)
                .setImageDataList(data.invoiceImgs)
        }
        view.findViewById<PictureAddLayout>(R.id.spb_ly_invoice_Container).checkEmpty()
        setJumpClick(it.findViewById<LinearLayout>(R.id.spb_iv_wenhao_invoice)) {
            JumpWapUtils.jumpWap(
                data.basicInfoURL + "?type=5", hostActivity
            )
        }

    }

    private fun bindGoodsFields(it: View, data: SpbUserPIngZhengModel) {
        it.findViewById<TextView>(R.id.spb_tv_goodsName).text = data.productDesc ?: ""
        // The tip/unit toggle is attached before the price text is set, so setting the first price
        // already shows the unit and hides the tip.
        bindPriceInput(
            it.findViewById(R.id.spb_et_goodsprices_frameLayout),
            it.findViewById(R.id.spb_tv_goodsprices_tip),
            it.findViewById(R.id.spb_tip_goodsprices_unit),
            it.findViewById(R.id.spb_et_goodsprices)
        )
        // The decimal watcher is added only after the first price is set, so the value from data
        // is not passed through it.
        it.findViewById<EditText>(R.id.spb_et_goodsprices).setText(data.price ?: "")
        it.findViewById<EditText>(R.id.spb_et_goodsprices).addTextChangedListener(
            DecimalInputTextWatcher(
                it.findViewById(R.id.spb_et_goodsprices),
                8,
                2
            )
        )
        setJumpClick(it.findViewById<LinearLayout>(R.id.spb_iv_wenhao_idcard)) {
            JumpWapUtils.jumpWap(
                data.basicInfoURL + "?type=0", hostActivity
            )
        }
        // The serial is filled before its watcher is attached, for the same reason as the ID card
        // field.
        it.findViewById<EditText>(R.id.spb_et_goodsserial).setText(data.uniqueCode)
        it.findViewById<EditText>(R.id.spb_et_goodsserial).addTextChangedListener(
            ContentChangeWatcher(
                this
            )
        )
        setJumpClick(it.findViewById<LinearLayout>(R.id.spb_iv_wenhao_goodsserial)) {
            JumpWapUtils.jumpWap(
                data.basicInfoURL + "?type=1", hostActivity
            )
        }

        bindBuyTime(it, data)

        // The picked date is written back into this TextView, and buildWarrantyRequest later reads
        // the buy time from it.
        setJumpClick(it.findViewById<TextView>(R.id.spb_tv_goodsbuytime)) {
            showDatePicker(it.findViewById<TextView>(R.id.spb_tv_goodsbuytime))
        }
        setJumpClick(it.findViewById<LinearLayout>(R.id.spb_iv_wenhao_goodsbuytime)) {
            JumpWapUtils.jumpWap(
                data.basicInfoURL + "?type=2", hostActivity
            )
        }
    }

    /**
     * Tapping anywhere on the price frame focuses the edit box and opens the keyboard, and the
     * text watcher shows either the empty-field tip or the unit label, never both.
     */
    private fun bindPriceInput(inputLayout: FrameLayout, pricesTip: TextView, pricesUnit: TextView, pricesEdit: EditText) {
        inputLayout.setOnClickListener {
            pricesEdit.setFocusable(true)
            pricesEdit.setFocusableInTouchMode(true)
            pricesEdit.requestFocus()
            KeyboardUtils.showSoftInput(context, pricesEdit)
        }
        pricesEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text shows the tip and hides the unit; any text does the opposite.
                if (TextUtils.isEmpty(s)) {
                    pricesTip.visibility = View.VISIBLE
                    pricesUnit.visibility = View.GONE
                } else {
                    pricesTip.visibility = View.GONE
                    pricesUnit.visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Splits buyTime on "-" into year, month and day, and keeps only the first three parts; for
     * example a middle part of 7 is stored as 6, the zero-based month the picker expects.
     */
    private fun bindBuyTime(it: View, data: SpbUserPIngZhengModel) {
        var i = 0
        val buyTime = data.buyTime
        // A null or empty buyTime leaves the stored date unchanged, so the picker opens on today's
        // date.
        if (buyTime != null && buyTime.isNotEmpty()) {
            buyTime.split("-").forEach { time ->
                if (i == 0) {
                    spbYear = StringUtils.parseInt(time)
                }
                if (i == 1) {
                    spbMonth = StringUtils.parseInt(time) - 1
                }
                if (i == 2) {
                    spbDay = StringUtils.parseInt(time)
                }
                i++
            }
        }
        // Shows the raw buyTime string as given, not a string rebuilt from the parsed parts.
        it.findViewById<TextView>(R.id.spb_tv_goodsbuytime).text = data.buyTime ?: ""
    }

    /**
     * The contact line and the region line are joined into one text, and the click handler is
     * replaced each time so that it opens the editor with the current address and mobile.
     */
    private fun bindAddress(
        it: View,
        address: CustomerAddressBean?,
        clearMobile: String
    ) {
        val contactInfos = formatContact(address)
        val regionInfos = formatRegion(address)
        it.findViewById<TextView>(R.id.spb_tv_user_address).text = contactInfos + regionInfos
        //jump to address page
        setJumpClick(it.findViewById<LinearLayout>(R.id.spb_ly_userinfo)) {
            navigateToEditAddress(address, clearMobile)
        }
    }

    /**
     * A null view is skipped without error.
     */
    private fun setJumpClick(view: View?, listener: () -> Unit) {
        view?.setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * The leading newline puts the region on its own line under the contact line; a null part is
     * appended as the text "null", as StringBuilder does.
     */
    private fun formatRegion(address: CustomerAddressBean?): String {
        val regionInfo = StringBuilder()
        if (null != address) {
            regionInfo.append("\n").append(address.provinceName).append(" ")
                .append(address.cityName).append(" ").append(address.districtName).append(" ")
                .append(address.townName).append(" ").append(address.address)
            return regionInfo.toString()
        } else {
            return ""
        }
    }

    /**
     * Name and mobile are separated by two spaces; a null address gives an empty string.
     */
    private fun formatContact(address: CustomerAddressBean?): String {
        val contactInfo = StringBuilder()
        if (null != address) {
            contactInfo.append(address.name).append("  ").append(address.mobile)
            return contactInfo.toString()
        } else {
            return ""

        }
    }

    /**
     * Nothing happens when there is no address; request code 1004 is the one onActivityResult
     * matches to read the edited address.
     */
    private fun navigateToEditAddress(address: CustomerAddressBean?, mobileShow: String) {
        if (address != null) {
            val editAddressInfo = toEditAddressInfo(address, mobileShow)
            GRouter.getInstance().build("/SAccount/EditAddressActivity")
                .withParcelable("edit_address_info_key", editAddressInfo)
                .navigation(hostActivity, 1004)
        }
    }

    /**
     * The mobile comes from the address, while mobileShow comes from the caller's clearMobile, so
     * the editor gets both values.
     */
    private fun toEditAddressInfo(
        address: CustomerAddressBean,
        mobile: String
    ): EditAddressInfo {
        val editAddressInfo = EditAddressInfo()
        editAddressInfo.title = "编辑会员地址"
        editAddressInfo.id = address.id
        editAddressInfo.address = address.address
        editAddressInfo.mobile = address.mobile
        editAddressInfo.mobileShow = mobile
        editAddressInfo.provinceId = address.provinceId
        editAddressInfo.provinceName = address.provinceName
        editAddressInfo.cityId = address.cityId
        editAddressInfo.cityName = address.cityName
        editAddressInfo.districtId = address.districtId
        editAddressInfo.districtName = address.districtName
        editAddressInfo.townId = address.townId
        editAddressInfo.townName = address.townName
        editAddressInfo.name = address.name
        return editAddressInfo
    }
    // jump to edit address page end

    private fun showDatePicker(tvDate: TextView) {
        val cal = Calendar.getInstance()
        var year = cal.get(Calendar.YEAR)
        var month = cal.get(Calendar.MONTH)
        var day = cal.get(Calendar.DAY_OF_MONTH)
        if ((spbYear ?: 0) > 0) {
            year = spbYear ?: 0
            month = spbMonth ?: 0
            day = spbDay ?: 0
        }

        // No date-set listener is passed; the picked date is read instead in the positive button
        // handler below.
        val datePickerDialog =
            DatePickerDialog(context, null,  //  means you need to implement listener yourself by using setButton method below
                year,
                month, day)
        datePickerDialog.setButton(
            DialogInterface.BUTTON_POSITIVE, "完成"
        ) { dialog, which ->
            val datePicker = datePickerDialog.datePicker
            // Storing the zero-based month means the picker reopens on the last picked date.
            spbYear = datePicker.year
            spbMonth = datePicker.month
            spbDay = datePicker.dayOfMonth
            // Shows the month one-based and zero-padded, so a picker month of 0 and day 5 give the
            // text ending in -01-05.
            val dateFormat =
                datePicker.year.toString() + "-" + String.format("%02d", datePicker.month + 1) + "-" + String.format(
                    "%02d", datePicker.dayOfMonth
                )
            tvDate.text = dateFormat
        }

        val datePicker = datePickerDialog.datePicker
        // The latest selectable date is the moment the dialog was built, so future buy dates
        // cannot be picked.
        datePicker.maxDate = cal.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Builds the request sent when an edited address is saved; the common fields are copied only
     * when base info is present.
     */
    private fun buildScreenWarranty(
        creordBaseInfo: SpbCreordBaseInfo?, editAddressInfo: EditAddressInfo?, mobileShow: String
    ): SpbSaveScreenWarranty {
        val saveScreenWarranty = SpbSaveScreenWarranty()
        if (creordBaseInfo != null) {
            saveScreenWarranty.source = creordBaseInfo.source
            saveScreenWarranty.customerType = creordBaseInfo.customerType
            saveScreenWarranty.businessType = creordBaseInfo.businessType
            saveScreenWarranty.customerId = creordBaseInfo.customerId
            saveScreenWarranty.productInfo = creordBaseInfo.screenProductInfo
            saveScreenWarranty.sellerBillId = creordBaseInfo.sellerBillId
        }
        saveScreenWarranty.invokeFrom = "app_cart"
        saveScreenWarranty.address = buildSaveAddress(editAddressInfo, mobileShow)
        return saveScreenWarranty
    }

    /**
     * Unlike the overload below, this one takes the mobile as a parameter instead of using
     * editAddressInfo.mobile; a null editAddressInfo gives an empty address object.
     */
    private fun buildSaveAddress(
        editAddressInfo: EditAddressInfo?,
        mobile: String
    ): SpbSaveAddressInfo {
        val saveAddress = SpbSaveAddressInfo()

        if (editAddressInfo != null) {
            saveAddress.id = editAddressInfo.id
            saveAddress.provinceId = editAddressInfo.provinceId
            saveAddress.provinceName = editAddressInfo.provinceName
            saveAddress.cityId = editAddressInfo.cityId
            saveAddress.cityName = editAddressInfo.cityName
            saveAddress.districtId = editAddressInfo.districtId
            saveAddress.districtName = editAddressInfo.districtName
            saveAddress.townId = editAddressInfo.townId
            saveAddress.townName = editAddressInfo.townName
            saveAddress.mobile = mobile
            saveAddress.address = editAddressInfo.address
            saveAddress.name = editAddressInfo.name
        }

        return saveAddress
    }

    /**
     * clearMobile is updated first so that bindAddress gives the new click handler the edited
     * mobile, and only then is the address copied into the model and redrawn.
     */
    override fun onComplete() {
        if (addressInfo != null && addressInfo!!.mobileShow != null) {
            model?.creordBaseInfo?.clearMobile = addressInfo!!.mobileShow
        }
        // edit address
        applyEditedAddress(addressInfo)
        bindAddress(
            view,
            model?.address,
            model?.creordBaseInfo?.clearMobile ?: ""
        )
    }

    /**
     * Changes the model's address object in place, so later reads of model.address, such as in
     * buildWarrantyRequest, see the edit; it does nothing if either side is null.
     */
    private fun applyEditedAddress(editAddressInfo: EditAddressInfo?) {
        val address = model?.address
        if (null != address && null != editAddressInfo) {
            address.id = editAddressInfo.id
            address.address = editAddressInfo.address
            address.mobile = editAddressInfo.mobile
            address.provinceId = editAddressInfo.provinceId
            address.provinceName = editAddressInfo.provinceName
            address.cityId = editAddressInfo.cityId
            address.cityName = editAddressInfo.cityName
            address.districtId = editAddressInfo.districtId
            address.districtName = editAddressInfo.districtName
            address.townId = editAddressInfo.townId
            address.townName = editAddressInfo.townName
            address.name = editAddressInfo.name
            address.townId = editAddressInfo.townId
            address.showName = editAddressInfo.name
            address.showMobile = editAddressInfo.mobile
        }
    }

    /**
     * Remembers which section asked for a photo before the camera is started, since the result
     * comes back later through onActivityResult.
     */
    override fun onPictureAdded(pictureAddLayout: PictureAddLayout?) {
        pictureLayout = pictureAddLayout
        photoManager = TakePhotoManager(hostActivity).takePhoto()
    }

    /**
     * Request code 5 handles the camera and 1004 with result code 100 handles the address editor.
     * The crop check below looks only at resultCode, so it runs whatever the request code.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // photo taken with the camera
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // Returns early when the photo manager or its path is missing.
                val photoPath = photoManager?.photoPath ?: return
                compressAndSetImage(photoPath)
            }

        } else if (requestCode == 1004 && 100 == resultCode) {
            // save address and update
            addressInfo = data?.getParcelableExtra("edit_address_info_key")
            // Saves the edited address at once; onComplete is expected to follow once the
            // presenter's save finishes.
            bindScreenWarranty(addressInfo)
        }

        // cropped picture
        if (resultCode == 4) {
            val uCropImgPath = data?.extras?.getString("crop_path")
            if (uCropImgPath != null) {
                compressAndSetImage(uCropImgPath)
            }
        }

    }

    /**
     * Shows progress, then rotates the picture by its EXIF rotation and compresses it on a new
     * thread before uploading it from the main thread. Progress is hidden on both success and
     * error.
     */
    private fun compressAndSetImage(picturePath: String) {
        progressView?.showProgress()
        Observable.just(picturePath)
            .subscribeOn(Schedulers.newThread())
            .map {
                val exifRotation = BitmapUtils.getExifRotation(picturePath)
                val file = com.cyroza.mediaPicker.crop.util.BitmapRotateUtils.rotateToFile(
                    context,
                    picturePath,
                    exifRotation
                ) // flip or rotation edge image
                var resultBitmapFilePath: String? = null
                // If the rotated file does not exist, compression is skipped and the unrotated
                // file object is passed on unchanged.
                if (file.exists()) {
                    resultBitmapFilePath = file.absolutePath
                }

                var imageFile = file
                if (resultBitmapFilePath != null) {
                    val mBitmap = BitmapFactory.decodeFile(resultBitmapFilePath)
                    val bitmapUtils = BitmapUtils()
                    imageFile = bitmapUtils.compressBitmap(
                        mBitmap,
                        imageMaxSize,
                        CompressDirUtils.getCompressDir(context).absolutePath
                    )
                }

                // The compressed file is returned when compression ran; otherwise the file from
                // the rotate step is returned.
                return@map imageFile

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<File?> { file ->
                progressView?.hideProgress()
                if (null != file) {
                    // The upload result comes back through onUploadSuccess, which fills
                    // pictureLayout.
                    presenter.uploadPictureFile(file)
                }
            }, Consumer<Throwable> {
                progressView?.hideProgress()
            })
    }

    /**
     * The mobile sent is the editor's mobileShow, or an empty string when there is none.
     */
    private fun bindScreenWarranty(addressInfo: EditAddressInfo?) {
        val info = model?.creordBaseInfo
        val request = buildScreenWarranty(
            info, addressInfo, addressInfo?.mobileShow ?: ""
        )
        presenter.saveScreenWarranty(request, this, 1005)
    }

    /**
     * A null response is ignored. The same picUrl is passed as both arguments, and it goes into
     * whichever section last asked for a photo.
     */
    fun onUploadSuccess(uploadResponse: UploadResponse?) {
        //  for image ui update
        uploadResponse ?: return
        pictureLayout?.updateEmptyImageLayout(uploadResponse.picUrl, uploadResponse.picUrl)
    }

    /**
     * The create button is enabled only when the ID card, the serial and at least one goods
     * picture are all present; price, buy time, purchase proof and invoice images are not checked.
     */
    override fun onAction() {
        //check validate
        val mView = this.view
        val idcardStr = mView.findViewById<IdentityCardEditText>(R.id.spb_et_user_idcard).text?.trim()
        // The trimmed text must be non-null and non-empty, so an ID card made only of spaces
        // fails.
        val validIdCard = idcardStr != null && idcardStr.isNotEmpty()
        val validIdentify = mView.findViewById<EditText>(R.id.spb_et_goodsserial).text.trim()
            .isNotEmpty()
        val validImages = mView.findViewById<PictureAddLayout>(R.id.spb_ly_addGoodsPic_Container)
            .pictureUploadPathList.isNotEmpty()
        creordButtonListener?.enableCreordButton(validIdCard && validIdentify && validImages)
    }

    /**
     * Makes the same three checks as onAction in a fixed order, shows a toast for the first
     * failing one and returns false; it returns true only when all three pass.
     */
    fun validateInput(): Boolean {
        val idCard: CharSequence? = this.view.findViewById<IdentityCardEditText>(R.id.spb_et_user_idcard).getText()?.trim()
        val identify = this.view.findViewById<EditText>(R.id.spb_et_goodsserial).text.trim()
        val imageList =
            this.view.findViewById<PictureAddLayout>(R.id.spb_ly_addGoodsPic_Container).pictureUploadPathList
        return if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showText("身份证号码不能为空");
            false;
        } else if (TextUtils.isEmpty(identify)) {
            ToastUtils.showText("商品唯一标识码不能为空");
            false;
        } else if (ListUtils.isEmpty(imageList)) {
            ToastUtils.showText("商品图片不能为空");
            false
        } else true
    }

    /**
     * Reads the current field values and uploaded picture lists straight from the views, so it
     * reflects the user's edits rather than the bound data.
     */
    fun buildWarrantyRequest(): SpbSaveScreenWarranty {
        var screenProductInfo = model?.creordBaseInfo
        val saveScreenWarranty = SpbSaveScreenWarranty()
        // set common param
        if (screenProductInfo != null) {
            saveScreenWarranty.source = screenProductInfo.source
            saveScreenWarranty.customerType = screenProductInfo.customerType
            saveScreenWarranty.businessType = screenProductInfo.businessType
            saveScreenWarranty.customerId = screenProductInfo.customerId
            saveScreenWarranty.sellerBillId = screenProductInfo.sellerBillId
        }
        saveScreenWarranty.invokeFrom = OrderSourceConstant.APP_CART_SOURCE
        // productInfo is taken from the model itself, unlike buildScreenWarranty, which takes
        // screenProductInfo from base info.
        saveScreenWarranty.productInfo = model?.productInfo

        // set factory param
        saveScreenWarranty.price = view.findViewById<EditText>(R.id.spb_et_goodsprices).getText().toString().trim()
        saveScreenWarranty.uniqueCode = view.findViewById<EditText>(R.id.spb_et_goodsserial).getText().toString().trim()
        saveScreenWarranty.buyTime = view.findViewById<TextView>(R.id.spb_tv_goodsbuytime).getText().toString().trim()
        // image list
        saveScreenWarranty.productImgs =
            view.findViewById<PictureAddLayout>(R.id.spb_ly_addGoodsPic_Container).pictureUploadPathList
        saveScreenWarranty.buyImgs =
            view.findViewById<PictureAddLayout>(R.id.spb_ly_buyflag_Container).pictureUploadPathList
        saveScreenWarranty.invoiceImgs =
            view.findViewById<PictureAddLayout>(R.id.spb_ly_invoice_Container).pictureUploadPathList

        //idcard
        saveScreenWarranty.cardNo = view.findViewById<IdentityCardEditText>(R.id.spb_et_user_idcard).text.toString().trim()
        // address
        val address = model?.address
        // The mobile sent is clearMobile from base info, which onComplete updates after an address
        // edit, not address.mobile.
        val clearMobile = screenProductInfo?.clearMobile ?: ""
        saveScreenWarranty.address = buildSaveAddress(address, clearMobile)
        return saveScreenWarranty
    }

    /**
     * Copies the model's address into the save request, with the given mobile in place of the
     * address's own; a null address gives an empty object.
     */
    private fun buildSaveAddress(address: CustomerAddressBean?, clearMobile: String): SpbSaveAddressInfo {
        val saveAddressInfo = SpbSaveAddressInfo()
        if (address != null) {
            saveAddressInfo.id = address.id
            saveAddressInfo.provinceId = address.provinceId
            saveAddressInfo.provinceName = address.provinceName
            saveAddressInfo.cityId = address.cityId
            saveAddressInfo.cityName = address.cityName
            saveAddressInfo.districtId = address.districtId
            saveAddressInfo.districtName = address.districtName
            saveAddressInfo.townId = address.townId
            saveAddressInfo.townName = address.townName
            saveAddressInfo.mobile = clearMobile
            saveAddressInfo.address = address.address
            saveAddressInfo.name = address.name
        }
        return saveAddressInfo
    }

}
