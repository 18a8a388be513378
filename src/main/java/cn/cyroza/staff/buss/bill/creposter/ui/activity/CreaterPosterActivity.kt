/*
 * Composes a poster from chosen goods, one image, one video and staff info, all kept in a
 * PosterMaterialFragmentData that is pushed to the embedded PosterMaterialFragment whenever it
 * changes. The data is filled from the launching intent, from activity results (request codes 100
 * for video, 101 for goods and 102 for preview) and from the presenter's PosterView2 callbacks.
 * Date fields, the description counter and the add-video, add-picture and add-goods buttons are
 * wired in initView. Creating the poster, whether tapped directly or asked for by the preview
 * screen, runs validation and a goods-count check first, then builds an AddPosterRequestBean for
 * the presenter to submit.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.base.util.Logger2
import cn.cyroza.staff.buss.bill.R
import cn.cyroza.staff.buss.bill.creposter.bean.PosterMaterialFragmentData
import cn.cyroza.staff.buss.bill.creposter.bean.request.AddPosterRequestBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.ImgListBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterGoodsTempletBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterImageTempletBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterMaterialTemplet
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterVideoTempletBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfo
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideoListBean
import cn.cyroza.staff.buss.bill.creposter.ui.fragment.PosterMaterialFragment
import cn.cyroza.staff.buss.bill.creposter.ui.presenter.CrePosterContract
import cn.cyroza.staff.buss.bill.creposter.ui.presenter.CrePosterPresenter
import cn.cyroza.staff.buss.bill.creposter.ui.view.PosterView2
import cn.cyroza.staff.buss.bill.creposter.util.ActivityCodes
import cn.cyroza.staff.buss.bill.creposter.util.DateParseUtil
import cn.cyroza.staff.buss.bill.creposter.util.MaterialType
import cn.cyroza.staff.buss.bill.creposter.util.UriPathUtil
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterGoodsListBean as ParcelableGoods
import cn.cyroza.staff.buss.bill.goods.ui.activity.MyProductsListActivity
import cn.cyroza.staff.buss.creord.widget.Spanny
import com.cyroza.mediaPicker.PhotoPickerLauncher
import com.cyroza.mediaPicker.PickerBuilder
import com.cyroza.mediaPicker.compress.CropFiles
import com.cyroza.mediaPicker.listener.OnPhotoPickListener
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 创建编辑海报
 */
@IActivity(value = "/CreaterPosterActivity")
class CreaterPosterActivity : BaseMvpActivity<PosterView2, CrePosterContract>(), PosterView2 {

    /**
     * Set in initParams; setContentTiip and the crop callback do nothing while it is null.
     */
    private var mContext: Context? = null
    var mMaterialfragment: PosterMaterialFragment? = null
    /**
     * Single shared state for the screen; the fragment, the preview copy and the request bean all
     * read their goods, image, video and staff from here.
     */
    private var posterMaterialFragmentData = PosterMaterialFragmentData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bill_creposter)
        // Order matters: initParams sets mContext, which setContentTiip in initView needs, and
        // fills the data that initFragment hands to the fragment.
        initParams()
        initView()
        initFragment()
        // Runs after initFragment so that updateStaffInfo can forward the result to an attached
        // fragment.
        presenter.loadStaffInfo()
    }


    private fun initParams() {
        mContext = this
        var bundle = intent?.extras
        // Goods preselected by the caller; the same key is read back from the goods picker result
        // in onActivityResult.
        bundle?.getParcelableArrayList<ParcelableGoods>("postercre_goods_params")?.let {
            posterMaterialFragmentData.goodsList = it
        }
        // EDIT mode here, while getPreViewParams sends a copy in PREVIEW mode.
        posterMaterialFragmentData._materialType = MaterialType.EDIT
        // 12dp side margins converted to pixels for the fragment.
        posterMaterialFragmentData.marginLeft = DensityUtils2.dipToPx(
            mContext,
            12f
        )
        posterMaterialFragmentData.marginRight = DensityUtils2.dipToPx(
            mContext,
            12f
        )
    }

    private fun initView() {
        // The default start uses offset 0 and the default end offset 14; both texts must be
        // yyyy.MM.dd, because the pickers split them on "." and parse three integers.
        findViewById<TextView>(R.id.bill_cre_poster_begin_time).text = presenter.formatDateOffset(0)
        findViewById<TextView>(R.id.bill_cre_poster_begin_time).setOnClickListener {
            var startView = findViewById<TextView>(R.id.bill_cre_poster_begin_time)
            var endView = findViewById<TextView>(R.id.bill_cre_poster_end_time)
            this.pickStartDate(startView, endView)
        }
        findViewById<TextView>(R.id.bill_cre_poster_end_time).text = presenter.formatDateOffset(14)
        findViewById<TextView>(R.id.bill_cre_poster_end_time).setOnClickListener {
            var endView = findViewById<TextView>(R.id.bill_cre_poster_end_time)
            var startView = findViewById<TextView>(R.id.bill_cre_poster_begin_time)
            this.pickEndDate(endView, startView)
        }
        findViewById<AppCompatEditText>(R.id.bll_cre_poster_content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Sends the current length to the counter; a null Editable gives null, which appears
            // as an empty count.
            override fun afterTextChanged(s: Editable?) {
                var length = s?.toString()?.length
                setContentTiip(length)
            }

        })
        // Shows 0/256 before any typing.
        setContentTiip(0)
        findViewById<TextView>(R.id.bill_cre_poster_addvideo).setOnClickListener {
            choiceVideo()
        }
        findViewById<TextView>(R.id.bill_cre_poster_addpicture).setOnClickListener {
            choicePicture()
        }
        findViewById<TextView>(R.id.bill_cre_poster_addgoods).setOnClickListener {

            val intent = Intent(
                this,
                MyProductsListActivity::class.java

            )
            // Copies the current selection into a fresh list so the picker opens with those goods
            // already checked; the result comes back under request code 101.
            val goodsList = arrayListOf<ParcelableGoods>()
            val selectGoods = posterMaterialFragmentData.goodsList
            if (selectGoods != null && !ListUtils.isEmpty(selectGoods)) {
                goodsList.addAll(selectGoods)
            }
            intent.putExtra("select_collect_goods", goodsList)
            startActivityForResult(intent, 101)
        }
        findViewById<Button>(R.id.bill_cre_preview).setOnClickListener {
            val intent = Intent(
                this,
                PreviewPosterActivity::class.java
            )
            // The preview receives a PREVIEW-mode copy and may return a create flag under request
            // code 102.
            intent.putExtra(ActivityCodes.EXTRA_PREVIEW_PARAMS, getPreViewParams())
            startActivityForResult(intent, 102)
        }
        findViewById<Button>(R.id.bill_cre_creat).setOnClickListener {
            createPoster()
        }
    }

    private fun createPoster() {
        // Checks run in this order: dates and content first, then the video-upload guard, then the
        // goods count.
        if (checkPosterContent()) {
            // 是否上传视频中
            if (null != presenter && presenter?.getCreData()?.isUploadVdeo == true) {
                showToast("视频上传转码中，请稍等")
                return
            }
            // 判断 商品数量
            if (goodsCountJudgeLessTen()) {
                presenter?.submitPoster(combineCreatePosterParams())
            } else {
                showToast("商品数量不能大于10条")
            }
        }
    }

    /**
     * Builds text such as "37/256", with the count and the limit in different colors; it only
     * displays the number and does not enforce the limit.
     */
    private fun setContentTiip(length: Int?) {
        mContext?.run {
            val posterCountName = Spanny().apply {
                append(length?.toString(), ForegroundColorSpan(ContextCompat.getColor(this@run, R.color.bu_color_262C32)))
                append("/256", ForegroundColorSpan(ContextCompat.getColor(this@run, R.color.bill_color_9FA2A7)))
            }
            findViewById<TextView>(R.id.bill_cre_poster_content_length).text = posterCountName
        }
    }

    private fun choiceVideo() {
        presenter.pickVideo(this)
    }

    fun cancelVideoUpload() {
        presenter?.cancelUpload()
    }

    private fun choicePicture() {
        // At most one picture, camera allowed, cropping required with a free aspect ratio.
        val builder = PickerBuilder.Builder().setMaxCount(1)
            .setShowCamera(true)
            .setCrop(true)
            .setFreeStyleCropEnabled(true)

        // 配置裁剪图片存放路径
        val pickerConfig = builder.setDestinationDirectoryPath(CropFiles.getCropDirectory(this).absolutePath)
            .builder()
        PhotoPickerLauncher.getInstance()
            .pick(this, pickerConfig, object : OnPhotoPickListener {


                /**
                 * 图片裁剪完成回调
                 * @param cropBitmap 裁剪图片本地路径
                 */
                override fun onPhotoCrop(cropBitmap: String?) {
                    // Only the crop callback acts; the cropped file path goes to the presenter for
                    // compression and upload, and the pick, camera and video callbacks are left
                    // empty.
                    if (cropBitmap != null) {
                        // Leaves the callback quietly if the context has not been set.
                        var c = mContext ?: return
                        presenter?.compressAndUploadImage(cropBitmap, c)
                    }
                }

                /**
                 * 拍摄回调
                 */
                fun onPhotoCamer(photoPath: String?) {

                }

                override fun onPhotoPick(
                    isUserCancel: Boolean,
                    listlist: MutableList<String>?,
                    isOriginal: Boolean
                ) {

                }

                /**
                 * 录制视频回调
                 */
                override fun onPhotoVedio(vedioPath: String?, vedioTime: Long) {

                }
            })
    }

    private fun initFragment() {
        // The fragment is declared in the layout; the nullable cast yields null instead of
        // throwing if it is absent, and the later check skips setup in that case.
        mMaterialfragment =
            supportFragmentManager.findFragmentById(R.id.bill_cre_material_fragment) as PosterMaterialFragment?
        if (mMaterialfragment is PosterMaterialFragment) {
            mMaterialfragment?.setMetarialData(posterMaterialFragmentData)
        }
    }

    override fun createPresenter(): CrePosterContract {
        return CrePosterPresenter()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Video result: the Uri is resolved to a path and then to a local file. Oversized files
        // get a toast, and any other file is passed to generateVideo. Null data gives a failure
        // toast, while a null path or file is ignored silently.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                var path = UriPathUtil.getPathFromUri(this, data.data)
                if (path != null) {
                    var video = presenter.findLocalFile(path)
                    Logger2.logError(ActivityCodes.TAG, video?.toString() ?: "video null")
                    if (video != null) {
                        if (presenter.isFileTooLarge(video.size)) {
                            ToastUtils.showText("上传视频需小于50M")
                        } else {
                            presenter.generateVideo(video)
                        }
                    }
                }
            } else {
                ToastUtils.showText("视频获取失败")
            }
        }

        // Handled whatever the resultCode is; a missing or empty selection leaves the current
        // goods untouched.
        if (requestCode == 101) {
            val selectData = data?.extras?.getParcelableArrayList<ParcelableGoods>(
                "postercre_goods_params"
            )
            Logger2.logError(ActivityCodes.TAG, "收到返回数据  goodsList = ${selectData?.size}")
            if (selectData != null && !ListUtils.isEmpty(selectData)) {
                // Creates the list if the screen was opened without goods, so the in-place
                // replacement below has a target.
                if (posterMaterialFragmentData.goodsList == null) {
                    posterMaterialFragmentData.goodsList = arrayListOf()
                }

                // Replaces the contents in place rather than assigning a new list, then refreshes
                // the goods template in the fragment.
                posterMaterialFragmentData.goodsList?.run {
                    clear()
                    addAll(selectData)
                    mMaterialfragment?.updateGoodsTemplet(posterMaterialFragmentData.goodsList)
                }

            }
        }
        if (requestCode == 102) {
            // The preview screen reports a create request through this boolean, and a missing
            // extra counts as false.
            var isCreatePoster =
                data?.extras?.getBoolean(ActivityCodes.EXTRA_CREATE_POSTER) ?: false
            if (isCreatePoster) {
                // Goes through the same validation as the create button.
                createPoster()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁，如果当前有视频上传，则取消上传
        if (null != presenter && presenter?.getCreData()?.isUploadVdeo == true) {
            presenter?.cancelUpload()
        }
    }

    fun finishPage() {
        finish()
    }

    override fun updateImg(imagURL: String) {
        // Wraps the uploaded URL in a new bean, replacing any earlier image, so the poster holds
        // at most one image.
        var imgbean = ImgListBean()
        imgbean.url = imagURL

        posterMaterialFragmentData.imageBean = imgbean
        mMaterialfragment?.updateImageTemplet(posterMaterialFragmentData.imageBean)
    }


    override fun updateVideo(videoBean: VideoListBean) {
        // Stores the video before refreshing the fragment, so the fragment receives the new bean.
        saveVideoInfo(videoBean)
        mMaterialfragment?.updateVideoTemplet(posterMaterialFragmentData.videoBean)
    }

    override fun saveVideoInfo(videoBean: VideoListBean) {
        posterMaterialFragmentData.videoBean = videoBean
    }

    /**
     * Kept in the data as well, so that the preview copy includes staff info.
     */
    override fun updateStaffInfo(info: StaffInfo) {
        posterMaterialFragmentData.staffInfo = info
        mMaterialfragment?.setStaffInfo(info)
    }

    override fun updateUploadProcess(process: String) {
        mMaterialfragment?.updateUploadProcess(process)
    }

    override fun showEmptyView() {
    }

    fun hideEmptyView() {
    }

    override fun createPosterSuccess() {
        ToastUtils.showText("海报创建成功")
        // Tells the caller that a poster was created before closing.
        setResult(ActivityCodes.RESULT_CREATED)
        finish()
    }

    override fun showToast(message: String?) {
        ToastUtils.showText(message)
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun showProgress() {
        showLoadingDialog()
    }

    private fun checkPosterContent(): Boolean {

        // Only the end field is checked; picking a new start clears the end, so an empty end means
        // the range is incomplete.
        findViewById<TextView>(R.id.bill_cre_poster_end_time).let {
            if (TextUtils.isEmpty(it.text)) {
                showToast("活动起止时间不能为空")
                return false
            }
        }
        val hasImage = (null != posterMaterialFragmentData.imageBean)
        val hasGoods = !ListUtils.isEmpty(posterMaterialFragmentData.goodsList)
        // A poster needs an image or goods; a video alone is not enough.
        if (!hasImage && !hasGoods) {
            showToast("图片和商品不能同时为空")
            return false
        }

        return true
    }


    /**
     * 合并参数
     */
    private fun combineCreatePosterParams(): AddPosterRequestBean {
        var bean = AddPosterRequestBean()
        // The shop id comes from the logged-in user's storeId.
        bean.shopId = UserSessionManager.getInstance().user.storeId
        bean.title = findViewById<AppCompatEditText>(R.id.bill_cre_poster_title).text.toString()
        // Display dates in yyyy.MM.dd form are sent as yyyy-MM-dd.
        bean.startDate = findViewById<TextView>(R.id.bill_cre_poster_begin_time).text.toString()
            .replace(".", "-")
        bean.endDate =
            findViewById<TextView>(R.id.bill_cre_poster_end_time).text.toString()
                .replace(".", "-")
        bean.desc = findViewById<AppCompatEditText>(R.id.bll_cre_poster_content).text.toString()

        // 组装素材信息
        var list: MutableList<PosterMaterialTemplet> = arrayListOf()
        // Exactly one templet is always sent, holding whichever of image, video and goods exist;
        // it may be empty of all three.
        val templet = PosterMaterialTemplet()

        posterMaterialFragmentData.imageBean?.let { imageBean ->

            PosterImageTempletBean().run {
                val array = arrayListOf<ImgListBean>()
                array.add(imageBean)
                this@run.imgList = array
                templet.imageTemplet = this@run
            }
        }

        posterMaterialFragmentData.videoBean?.let { videoBean ->
            PosterVideoTempletBean().run {
                val array = arrayListOf<VideoListBean>()
                array.add(videoBean)
                this@run.videoList = array
                templet.videoTemplet = this@run
            }
        }

        if (!ListUtils.isEmpty(posterMaterialFragmentData.goodsList)) {
            PosterGoodsTempletBean().run {
                // The goods list is passed by reference, not copied.
                this@run.goodsList = posterMaterialFragmentData.goodsList
                templet.goodsTemplet = this@run
            }
        }
        list.add(templet)
        bean.templetList = list
        // 是否有商品更多
        val more = findViewById<CheckBox>(R.id.bill_goods_recommend).isChecked
        // The recommend checkbox is sent as "1" or "0".
        bean.isMore = if (more) "1" else "0"
        return bean
    }

    // 商品数量是否不超过10
    fun goodsCountJudgeLessTen(): Boolean {
        // An empty list passes; sizes 1 to 10 pass, and 11 or more fail.
        if (ListUtils.isEmpty(posterMaterialFragmentData.goodsList)) {
            return true
        } else if (posterMaterialFragmentData.goodsList!!.size > 10) {
            return false
        }
        return true
    }

    /**
     * 选择开始时间，时间格式：yyyy.MM.dd
     */
    fun pickStartDate(startTextView: TextView, endTextView: TextView) {
        // The dialog opens on the current start text if there is one, otherwise on today.
        val endValue = startTextView.text.toString()
        val c = Calendar.getInstance()
        var mYear = c.get(Calendar.YEAR)
        var mMonth = c.get(Calendar.MONTH)
        var mDay = c.get(Calendar.DATE)

        if (!TextUtils.isEmpty(endValue)) {
            val datePart = endValue.split(".")
            mYear = datePart[0].toInt()
            // DatePicker months are zero-based, so a start text with month 03 opens on month index
            // 2.
            mMonth = datePart[1].toInt() - 1
            mDay = datePart[2].toInt()
        }
        // No date-set listener is given; the chosen date is read from the picker inside the
        // positive-button handler.
        val dialog = DatePickerDialog(this, null, mYear, mMonth, mDay)
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            "完成"
        ) { _, _ ->
            val datePicker = dialog.datePicker
            val year = datePicker.year
            // Zero-padding keeps the yyyy.MM.dd form that the parsing code expects; month index 2
            // becomes "03".
            val month = String.format("%02d", datePicker.month + 1)
            val day = String.format("%02d", datePicker.dayOfMonth)
            val time = year.toString() + "." + month + "." + day
            startTextView.text = time
            // Clearing the end forces a new end date inside the range set by the new start.
            endTextView.text = ""

        }
        // Start dates before now cannot be picked.
        dialog.datePicker.minDate = System.currentTimeMillis()
        dialog.show()
    }


    /**
     * 结束时间可选择的范围：开始时间一个月，时间格式：yyyy.MM.dd
     */
    fun pickEndDate(endTextView: TextView, startTextView: TextView) {
        val endValue = endTextView.text.toString()
        val startValue = startTextView.text.toString()
        val c = Calendar.getInstance()
        var mYear = c.get(Calendar.YEAR)
        var mMonth = c.get(Calendar.MONTH)
        var mDay = c.get(Calendar.DATE)

        // The dialog opens on the current end date, else on the start date, else on today.
        if (!TextUtils.isEmpty(endValue)) {
            val datePart = endValue.split(".")
            mYear = datePart[0].toInt()
            mMonth = datePart[1].toInt() - 1
            mDay = datePart[2].toInt()
        } else if (!TextUtils.isEmpty(startValue)) {
            val datePart = startValue.split(".")
            mYear = datePart[0].toInt()
            mMonth = datePart[1].toInt() - 1
            mDay = datePart[2].toInt()

        }

        val dialog = DatePickerDialog(this, null, mYear, mMonth, mDay)
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            "完成"
        ) { _, _ ->
            val datePicker = dialog.datePicker
            val year = datePicker.year
            val month = String.format("%02d", datePicker.month + 1)
            val day = String.format("%02d", datePicker.dayOfMonth)
            val time = year.toString() + "." + month + "." + day

            endTextView.text = time
        }

        // The earliest end is the start date; if parsing the start fails it becomes 0. Without a
        // start it is now.
        val minDate = if (!TextUtils.isEmpty(startValue)) {
            DateParseUtil.parseDate(startValue, SimpleDateFormat("yyyy.MM.dd"))?.time ?: 0L
        } else {
            System.currentTimeMillis()
        }
        // The latest end is the start plus 29 days, a 30-day span counted inclusively; start on
        // day 1 of a month and the last choice is day 30. Without a start, the limit is the
        // presenter's date at offset 29. If parsing fails, maxDate stays 0.
        var maxDate = 0L
        if (!TextUtils.isEmpty(startValue)) {
            DateParseUtil.parseDate(startValue, SimpleDateFormat("yyyy.MM.dd"))?.let {
                val calendar8 = Calendar.getInstance()
                calendar8.time = it
                calendar8.add(Calendar.DAY_OF_YEAR, 29)
                val date8 = calendar8.time
                maxDate = date8.time
            }
        } else {
            DateParseUtil.parseDate(presenter.formatDateOffset(29), SimpleDateFormat("yyyy.MM.dd"))
                ?.let {
                    maxDate = it.time
                }
        }
        dialog.datePicker.minDate = minDate
        dialog.datePicker.maxDate = maxDate
        dialog.show()
    }


    /**
     * Builds a new data object that shares the same goods, image, video and staff references but
     * is marked PREVIEW, leaving the edit data's EDIT mode unchanged.
     */
    fun getPreViewParams(): PosterMaterialFragmentData {
        var data = PosterMaterialFragmentData()
        data.apply {
            goodsList = posterMaterialFragmentData.goodsList
            videoBean = posterMaterialFragmentData.videoBean
            imageBean = posterMaterialFragmentData.imageBean
            staffInfo = posterMaterialFragmentData.staffInfo
            _materialType = MaterialType.PREVIEW
        }
        return data

    }
}
