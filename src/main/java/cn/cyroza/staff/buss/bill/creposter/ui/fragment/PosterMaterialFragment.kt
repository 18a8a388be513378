/*
 * Shows a poster's material card: setMetarialData takes a PosterMaterialFragmentData, sizes the
 * picture and video frames from the screen width and margins, then fills the picture, the goods
 * grid, the video cover and the staff block, in that order. The data object is shared with the
 * delete buttons, which null its imageBean or videoBean and redraw that part. The goods grid is
 * rebuilt as a new RecyclerView on each call and, in IMAGE mode, gets long-press dragging that
 * swaps entries in mGoodsList. Every update reads view with !!, so none may run before the
 * fragment's view exists.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Dimension
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment
import cn.cyroza.staff.buss.base.util.Logger2
import cn.cyroza.staff.buss.bill.R
import cn.cyroza.staff.buss.bill.View.ScreenUtil
import cn.cyroza.staff.buss.bill.creposter.bean.PosterMaterialFragmentData
import cn.cyroza.staff.buss.bill.creposter.bean.response.ImgListBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterGoodsListBean
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfo
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideoListBean
import cn.cyroza.staff.buss.bill.creposter.ui.activity.CreaterPosterActivity
import cn.cyroza.staff.buss.bill.creposter.ui.adapter.PosterGoodsAdapter
import cn.cyroza.staff.buss.createorder.widgets.pictrureaddcontainer.CameraImageview
import cn.cyroza.staff.buss.bill.creposter.ui.widgets.PosterMaterialItemDecoration
import cn.cyroza.staff.buss.bill.creposter.util.ActivityCodes
import cn.cyroza.staff.buss.bill.creposter.util.MaterialType
import cn.cyroza.staff.buss.bill.creposter.util.SetList
import cn.cyroza.staff.buss.creord.widget.NiceImageView
import com.cyroza.bus.poster.widgets.RoundShadowLayout
import cn.cyroza.staff.buss.creord.widget.flowview.FlowView
import cn.cyroza.staff.buss.creord.widget.flowview.adapter.SimpleFlowAdapter
import cn.cyroza.staff.buss.scan.handler.QrCodeEncoder

import com.bumptech.glide.request.RequestOptions
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.image.glide.GlideHelper

import java.util.Collections

/**
 * Only updateUploadProcess is open for override; everything else is final.
 */
open class PosterMaterialFragment : BaseFragment() {

    /**
     * Null until setMetarialData or checkPosterContainerIsNUll fills it; the delete handlers write
     * back into this same object.
     */
    private var mPosterMaterialFragmentData: PosterMaterialFragmentData? = null
    /**
     * setRecycleViewData points this at the very list handed to the adapter, so swaps made by the
     * drag callback reorder what the grid shows.
     */
    var mGoodsList = arrayListOf<PosterGoodsListBean>()
    /**
     * IMAGE turns on the corner radius, the delete buttons and dragging, and hides the price tip;
     * any other type reverses these.
     */
    var materialType = MaterialType.IMAGE

    /**
     * Screen width minus both margins and 2 × 7dp; e.g. a 1080px screen, margins of 30px each and
     * 7dp = 21px gives 1080 − 60 − 42 = 978.
     */
    var mContainerWidth = 0

    private var mRoundShadowLayout: RoundShadowLayout? = null

    override fun getResource(): Int {
        return R.layout.bill_creposter_material_show
    }

    override fun initView() {
        // A nullable cast, so if the layout lacks this id the field stays null and
        // setMaterialRaduis does nothing.
        mRoundShadowLayout = findViewByIdHelper(R.id.bill_material_fragment) as RoundShadowLayout?
    }

    fun setMetarialData(posterMaterialFragmentData: PosterMaterialFragmentData) {
        mPosterMaterialFragmentData = posterMaterialFragmentData
        materialType = mPosterMaterialFragmentData!!._materialType
        mContainerWidth = DensityUtils2.getScreenWidth(mContext) - mPosterMaterialFragmentData!!.marginLeft - mPosterMaterialFragmentData!!.marginRight - 2 * DensityUtils2.dp2px(mContext, 7.0f)
        // Frame height is the container width divided by 1.471111; 978 gives 664px for both the
        // picture and the video frame.
        val ratio = (mContainerWidth/1.471111f).toInt()
        val layoutParamsImage = view!!.findViewById<RoundShadowLayout>(R.id.bill_cre_picture_show_shadow).layoutParams
        layoutParamsImage.height = ratio
        val layoutParamsVideo = view!!.findViewById<RoundShadowLayout>(R.id.bill_cre_video_show_shadow).layoutParams
        layoutParamsVideo.height = ratio
        Logger2.logError(ActivityCodes.TAG,"mContainerWidth = ${mContainerWidth}")
        // Radius and title height are set before content, and the title height is only applied
        // after the next layout pass.
        setMaterialRaduis()
        updateTitleScale()

        // Each part may be null; a null image or video hides its frame, and a null or empty goods
        // list hides the goods container.
        mPosterMaterialFragmentData?.let {
            updateImageTemplet(it.imageBean)
            updateGoodsTemplet(it.goodsList)
            updateVideoTemplet(it.videoBean)
        }

        // Read from the argument rather than the field, so a null staffInfo falls back to the
        // logged-in user's details.
        setStaffInfo(posterMaterialFragmentData.staffInfo)

    }

    /**
     * Other material types leave the outer layout's radius as the layout file defines it.
     */
    fun setMaterialRaduis() {
        if (materialType == MaterialType.IMAGE) {
            mRoundShadowLayout?.setRadius(DensityUtils2.dp2px(mContext, 4.0f))
        }
    }


    fun updateTitleScale() {
        // Posted so the width is read after layout; read sooner, the title image would still
        // report 0.
        view!!.findViewById<ImageView>(R.id.bill_cre_bill_cre_material_title_bg_id).post {
            var realWidth = 0
            if (materialType == MaterialType.IMAGE) {
                realWidth = view!!.findViewById<ImageView>(R.id.bill_cre_bill_cre_material_title_bg_id).width
            } else {
                // Only a fallback: when data is present it is replaced by the root width minus
                // both margins.
                realWidth = DensityUtils2.getWindowWidth(mContext)
                mPosterMaterialFragmentData?.let {
                    realWidth = mRootView.width - it.marginLeft - it.marginRight
                }
            }
            // Height is width divided by 3.694737; a width of 702px gives 190px.
            val ratio = realWidth / 3.694737f
            val layoutParams = view!!.findViewById<ImageView>(R.id.bill_cre_bill_cre_material_title_bg_id).layoutParams
            layoutParams.height = (ratio).toInt()
        }
    }

    /**
     * Shows the chosen picture, or hides its frame when imgList is null.
     */
    fun updateImageTemplet(imgList: ImgListBean?) {
        if (imgList == null) {
            view!!.findViewById<RoundShadowLayout>(R.id.bill_cre_picture_show_shadow).visibility = View.GONE
            return
        }
        imgList?.let {
            view!!.findViewById<RoundShadowLayout>(R.id.bill_cre_picture_show_shadow).visibility = View.VISIBLE
            checkPosterContainerIsNUll()
            var imageLayoutView: View?
            if (view!!.findViewById<RelativeLayout>(R.id.bill_cre_picture_show).childCount != 0) {
                var imageContainer = view!!.findViewById<RelativeLayout>(R.id.bill_cre_picture_show)
                imageLayoutView = imageContainer.getChildAt(0)
            } else {
                imageLayoutView = LayoutInflater.from(activity).inflate(R.layout.bill_cre_item_iamgewithdelte, null)
            }
            val deleteView = imageLayoutView.findViewById<ImageView>(R.id.bill_material_image_delete)
            deleteView.visibility = if (materialType != MaterialType.IMAGE) View.GONE else View.VISIBLE
            // Clears the picture in the shared data, then recurses with null to hide the frame;
            // the child stays in the container for reuse.
            deleteView.setOnClickListener {
                mPosterMaterialFragmentData?.imageBean = null
                updateImageTemplet(null)
            }

            var imageContainer = view!!.findViewById<RelativeLayout>(R.id.bill_cre_picture_show)
            // The child must be attached before the lookup below, because that lookup searches the
            // fragment's root, not imageLayoutView.
            if (view!!.findViewById<RelativeLayout>(R.id.bill_cre_picture_show).childCount == 0) {
                view!!.findViewById<RelativeLayout>(R.id.bill_cre_picture_show).addView(imageLayoutView)
            }
            val cameraImageview = view!!.findViewById<CameraImageview>(R.id.bill_material_image)
            GlideHelper.getRequests(mContext)
                    .applyDefaultRequestOptions(RequestOptions().disallowHardwareConfig())
                    .load(it.url)
                    .placeholder(R.drawable.the_default_grey_little)
                    .into(cameraImageview)
        }

    }

    /**
     * Shows the goods grid, or hides its container when the list is null or empty.
     */
    fun updateGoodsTemplet(goodsList: ArrayList<PosterGoodsListBean>?) {

        if (!ListUtils.isEmpty(goodsList)) {
            view!!.findViewById<RelativeLayout>(R.id.bill_cre_goods_container).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.bill_cre_goods_container).visibility = View.GONE
        }

        Logger2.logError(ActivityCodes.TAG,"updateGoodsTemplet list  = ${goodsList?.size}")
        // deSameGoods works in place, so the list inside the shared data object is rewritten too.
        if (goodsList != null && !ListUtils.isEmpty(goodsList)) goodsList.let { deSameGoods(goodsList) }
        Logger2.logError(ActivityCodes.TAG,"updateGoodsTemplet desame list  = ${goodsList?.size}")
        // A null list keeps the GONE set above; a list left empty after deSameGoods is hidden
        // here.
        goodsList?.let {
            checkPosterContainerIsNUll()
            if (!ListUtils.isEmpty(goodsList)) {
                view!!.findViewById<RelativeLayout>(R.id.bill_cre_goods_container).visibility = View.VISIBLE
                setRecycleViewData(goodsList)
            } else {
                view!!.findViewById<RelativeLayout>(R.id.bill_cre_goods_container).visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds goodsList in place from whatever SetList accepted, in SetList's index order, and
     * returns the same instance.
     */
    fun deSameGoods(goodsList: ArrayList<PosterGoodsListBean>): ArrayList<PosterGoodsListBean> {
        val setList = SetList<PosterGoodsListBean>()

        for (i in 0 until goodsList.size) {
            setList.add(goodsList[i])
        }
        goodsList.clear()
        for (i in 0 until setList.size) {
            goodsList.add(setList[i])
        }

        return goodsList
    }

    fun setRecycleViewData(goodsList: ArrayList<PosterGoodsListBean>?) {

        // A new RecyclerView on every call; removeAllViews below drops the previous one together
        // with its touch helper.
        var recyclerView = RecyclerView(mContext)

        val params = RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        view!!.findViewById<RelativeLayout>(R.id.bill_cre_goods_container).removeAllViews()
        view!!.findViewById<RelativeLayout>(R.id.bill_cre_goods_container).addView(recyclerView, params)

        recyclerView.apply {
            setHasFixedSize(true)
            this.isNestedScrollingEnabled = false

        }

        val context = mRootView.context
        // Margins fall back to 0 when no data object is set.
        val adapter = PosterGoodsAdapter(context, materialType, goodsList, mPosterMaterialFragmentData?.marginLeft ?: 0, mPosterMaterialFragmentData?.marginRight
                ?: 0)

        goodsList?.also {

            mGoodsList = goodsList

            val gridLayoutManager = GridLayoutManager(this.activity, 2)
            // With an odd item count, an item whose view type is 1 fills both columns; e.g. with 5
            // goods it takes a whole row, while with 4 every item takes one column.
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (goodsList.size % 2 != 0 && adapter.getItemViewType(position) == 1) {
                        2
                    } else {
                        1
                    }
                }
            })

            recyclerView.layoutManager = gridLayoutManager
            if (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            // Decoration is added after the layout manager and before the adapter is set.
            recyclerView.addItemDecoration(PosterMaterialItemDecoration(this.activity))

            recyclerView.adapter = adapter

            if (materialType == MaterialType.IMAGE) {
                // Dragging is attached only in IMAGE mode; other types show a fixed grid.
                setTouchListener(recyclerView, adapter)
                mIsSetTouchListener = true
            }

        }
    }

    var mIsSetTouchListener = false

    private fun setTouchListener(rv: RecyclerView, adapter: PosterGoodsAdapter) {
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            //上下左右的拖动
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Dragging in all four directions suits the two-column grid; swipe flags are 0, so
                // onSwiped is never reached.
                val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Swaps on every step of a drag and reports the swap as item moves.
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // Swaps in mGoodsList, the list the adapter shows, so the order persists after the
                // drag.
                Collections.swap(mGoodsList, from, to)
                adapter.notifyItemMoved(from, to)
                if (Math.abs(from - to) > 1) {
                    adapter.notifyItemMoved(if (from < to) to - 1 else to + 1, from)
                }
                return true
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Once the drag ends, a full refresh rebinds each holder's stored position and its
                // big or small type.
                recyclerView.post { adapter.notifyDataSetChanged() }
            }

            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                //返回值表示是否能拖到目标位置
                return true
            }

            // A long press on any item starts a drag, with no separate handle.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        })
        touchHelper.attachToRecyclerView(rv)
    }

    /**
     * Runs on the UI thread so upload progress can be reported from a worker thread; nothing
     * happens while the fragment has no activity or before the video cover exists.
     */
    open fun updateUploadProcess(process: String) {
        activity?.runOnUiThread {
            mUploadProcessTv?.visibility = View.VISIBLE
            mUploadProcessTv?.text = process
        }
    }

    /**
     * Set each time updateVideoTemplet builds or reuses the video cover, and stays null until
     * then.
     */
    var mUploadProcessTv: TextView? = null
    fun updateVideoTemplet(videBean: VideoListBean?) {

        // The video frame is hidden when there is no bean and also whenever the material type is
        // VIDEO.
        if (videBean == null || materialType == MaterialType.VIDEO) {
            view!!.findViewById<RoundShadowLayout>(R.id.bill_cre_video_show_shadow).visibility = View.GONE
            return
        }
        videBean?.let {
            view!!.findViewById<RoundShadowLayout>(R.id.bill_cre_video_show_shadow).visibility = View.VISIBLE
            checkPosterContainerIsNUll()
            var imageLayoutView: View?
            if (view!!.findViewById<RelativeLayout>(R.id.bill_cre_video_show).childCount != 0) {
                var imageContainer = view!!.findViewById<RelativeLayout>(R.id.bill_cre_video_show)
                imageLayoutView = imageContainer.getChildAt(0)
            } else {
                imageLayoutView = LayoutInflater.from(activity).inflate(R.layout.bill_cre_item_iamgewithdelte_video, null)
            }
            val deleteView = imageLayoutView.findViewById<ImageView>(R.id.bill_material_video_image_delete)
            deleteView.visibility = if (materialType != MaterialType.IMAGE) View.GONE else View.VISIBLE
            // Clears the video in the shared data, hides the frame, and asks the host to cancel
            // the upload when it is a CreaterPosterActivity.
            deleteView.setOnClickListener {
                mPosterMaterialFragmentData?.videoBean = null
                updateVideoTemplet(null)
                val activity = activity
                if (activity is CreaterPosterActivity) {
                    activity.cancelVideoUpload()
                }
            }
            mUploadProcessTv = imageLayoutView.findViewById<TextView>(R.id.bill_upload_video_process)

            // Looked up in the inflated view itself, so unlike the picture path this works before
            // the view is attached.
            var cameraImageview = imageLayoutView.findViewById<AppCompatImageView>(R.id.bill_material_video_image)
            val imageContainer = view!!.findViewById<RelativeLayout>(R.id.bill_cre_video_show)
            if (view!!.findViewById<RelativeLayout>(R.id.bill_cre_video_show).childCount == 0) {
                view!!.findViewById<RelativeLayout>(R.id.bill_cre_video_show).addView(imageLayoutView)
            }

            GlideHelper.getRequests(mContext)
                    .applyDefaultRequestOptions(RequestOptions().disallowHardwareConfig())
                    .load(it.image)
                    .placeholder(R.drawable.the_default_grey_middle)
                    .into(cameraImageview)

        }
    }


    fun setStaffInfo(staffInfo: StaffInfo?) {

        // Avatar URL: the staff head image when present and non-empty, otherwise the logged-in
        // user's image.
        val url = if (staffInfo != null && !TextUtils.isEmpty(staffInfo.headImg)) staffInfo.headImg else UserSessionManager.getInstance().user.userImgUrl
        // With no staffInfo the session user's name is used; with staffInfo but a null staffName
        // the elvis gives an empty string.
        val staffName = if (staffInfo == null) UserSessionManager.getInstance().user.userName else staffInfo.staffName
                ?: ""
        // The second line shows positionDesc when present, otherwise the session user's store
        // name.
        val storeName = if (staffInfo != null && !TextUtils.isEmpty(staffInfo.positionDesc)) String.format("%s", staffInfo.positionDesc) else UserSessionManager.getInstance().user.storeName

        if (!ListUtils.isEmpty(staffInfo?.gsscbList)) {

            view!!.findViewById<FlowView>(R.id.bill_cre_staff_gsscbList).visibility = View.VISIBLE
            // Each string in gsscbList becomes one tag styled in the loader below.
            val flowAdapter = SimpleFlowAdapter<String, cn.cyroza.staff.buss.creord.widget.flowview.adapter.ItemHolder>(staffInfo?.gsscbList)
            flowAdapter.setLoadData(SimpleFlowAdapter.LoadData<String> { tv, data, textView ->
                textView?.let {
                    textView.setBackgroundResource(R.drawable.bill_cre_staff_good_bg)
                    textView.text = data
                    textView.setTextColor(Color.parseColor("#0A9C70"))
                    textView.setTextSize(Dimension.SP, 11f)
                }
            })
            view!!.findViewById<FlowView>(R.id.bill_cre_staff_gsscbList).setAdapter(flowAdapter)

        } else {
            // INVISIBLE rather than GONE, so the tag row keeps its space in the layout.
            view!!.findViewById<FlowView>(R.id.bill_cre_staff_gsscbList).visibility = View.INVISIBLE
        }

        // The QR code is drawn only for a non-empty share URL; otherwise the QR image and tip keep
        // their layout defaults.
        if (!TextUtils.isEmpty(staffInfo?.posterShareURL)) {

            val logo = BitmapFactory.decodeResource(resources, R.drawable.bill_cre_gome_logo)
            // Square QR side is 58% of the screen width; a 1080px screen gives 626px.
            val imgSize = (ScreenUtil.getScreenWidth(context) * 0.58).toInt()

            // The logo bitmap is passed to the encoder along with the URL and the size.
            val bitMap = QrCodeEncoder.encodeQrCode(staffInfo?.posterShareURL, imgSize, imgSize, logo)

            view!!.findViewById<ImageView>(R.id.bill_cre_qrcode_tip_img).setImageBitmap(bitMap)
            view!!.findViewById<TextView>(R.id.bill_cre_qrcode_tip_msg).text = "长按识别二维码"
        }

        GlideHelper.getRequests(mContext)
                .applyDefaultRequestOptions(RequestOptions().disallowHardwareConfig())
                .load(url)
                .circleCrop()
                .placeholder(R.drawable.the_default_grey_middle)
                .into(view!!.findViewById<NiceImageView>(R.id.bill_cre_head))

        view!!.findViewById<TextView>(R.id.bill_cre_staff_name).text = staffName
        view!!.findViewById<TextView>(R.id.bill_cre_staff_store_name).text = storeName

        // With tags shown, the phone line is pinned to the parent's bottom.
        if (!ListUtils.isEmpty(staffInfo?.gsscbList)) {
            val layoutParams = view!!.findViewById<TextView>(R.id.bill_cre_staff_phone).layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            view!!.findViewById<TextView>(R.id.bill_cre_staff_phone).layoutParams = layoutParams
        }

        // A null phone still formats as the bare prefix, but the next line hides the view in that
        // case.
        view!!.findViewById<TextView>(R.id.bill_cre_staff_phone).text = String.format("TEL:%s", staffInfo?.staffPhone ?: "")

        view!!.findViewById<TextView>(R.id.bill_cre_staff_phone).visibility = if (TextUtils.isEmpty(staffInfo?.staffPhone)) View.GONE else View.VISIBLE
        // The price tip shows only for non-IMAGE types, the reverse of the delete buttons.
        view!!.findViewById<LinearLayout>(R.id.bill_cre_prices_tip).visibility = if (materialType != MaterialType.IMAGE) View.VISIBLE else View.GONE
    }

    /**
     * Makes sure a data object exists before a part is drawn, so later writes through
     * mPosterMaterialFragmentData?. are not skipped.
     */
    fun checkPosterContainerIsNUll() {
        if (mPosterMaterialFragmentData == null) {
            mPosterMaterialFragmentData = PosterMaterialFragmentData()
        }
    }
}
