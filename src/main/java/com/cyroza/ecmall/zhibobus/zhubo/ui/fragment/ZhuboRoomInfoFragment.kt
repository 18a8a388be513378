/*
 * Lets a host (anchor) fill in the details of a live room before it opens, and turns that input
 * into a LiveRoomRequest. onViewCreated fills the title from the login name and the competition
 * and task rows from the ZhuBoParams handed to newInstance. It also wires click handlers that open
 * pickers for the cover photo, match, location, start time, labels and open-live settings. Each
 * picker's callback writes its result into a private field, such as cropPath, gameId, location,
 * planStartTime, labelIds or the public settings fields, and updates the matching view. The host
 * calls isRoomInfoFull and then getRoomInfo to build the request, and can call
 * saveClarityToPreference to store the chosen clarity.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyroza.ecmall.gpermission.GomePermissionManager
import com.cyroza.ecmall.gpermission.PermissionCallback
import com.cyroza.ecmall.gpermission.PermissionItem
import com.cyroza.ecmall.gpermission.PermissionUtils
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.disableCopyAndPaste
import com.cyroza.ecmall.zhibobus.ext.dpToPx
import com.cyroza.ecmall.zhibobus.ext.setVisible
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LabelInfoResult
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.utils.VLog2
import com.cyroza.ecmall.zhibobus.zhubo.bean.ShoppingCart_Recently_address
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboOpenSettingBean
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.LiveRoomRequest
import com.cyroza.ecmall.zhibobus.zhubo.constant.ZhuboOpenLiveType
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.ChooseMatchDialogFragment
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.ZhuboRoomOpenLiveTypeDialog
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.ZhuboRoomTypeDialog
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.cyroza.mediaPicker.PhotoPickerLauncher
import com.cyroza.mediaPicker.PickerBuilder
import com.cyroza.mediaPicker.listener.OnPhotoPickListener
import com.cyroza.mediaPicker.utils.CropIntentUtils
import com.cyroza.mobile.frame.util.CheckFastClick
import com.cyroza.mobile.widget.toast.ToastUtils
import com.google.gson.Gson
import com.mx.zalrefen.GCommonDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Fragment whose fields collect the room form's values until getRoomInfo reads them; the view must
 * exist for most methods, since they call requireView.
 */
class ZhuboRoomInfoFragment : Fragment() {

    val TAG: String = "ZhuboRoomInfoFragment"

    /**
     * Built by setLocationInfo from the address returned to onActivityResult; stays null until an
     * address is chosen.
     */
    private var location: LiveRoomRequest.LiveRoomLocation? = null
    /**
     * Set only when a match is picked in ChooseMatchDialogFragment; while null, getRoomInfo falls
     * back to the game id from zhuBoParams.
     */
    private var gameId: String? = null
    /**
     * Stored with seconds ("yyyy-MM-dd HH:mm:ss") for the request, while the date view shows the
     * minute-only form.
     */
    private var planStartTime: String? = null
    private var labelIds: String? = null
    /**
     * Assigned only in newInstance, so if the system recreates the fragment through its no-arg
     * constructor these stay unset; that is why callers check isInitialized first.
     */
    private lateinit var roomInfoTypeListener: () -> Unit
    private lateinit var openLiveSelectListener: (ZhuboOpenLiveType) -> Unit
    private var zhuBoParams: ZhuBoParams? = null
    private var dialogFragmentBase: DialogFragmentBase? = null
    private val LOCATION_PERMISSIONS =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private val LOCATION_PERMISSION_ITEMS =
            arrayOf(PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION), PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION))
    private var cropPath: String? = null
    /**
     * Starts as PHONE and becomes TUILIU in onViewCreated when the launch parameters carry
     * liveType "device".
     */
    private var mOpenLiveType: ZhuboOpenLiveType = ZhuboOpenLiveType.PHONE

    /**
     * These three public settings are written back by the open-live settings dialog and read by
     * getRoomInfo as isOpenExplanation, playMode and resolutionRatio.
     */
    var explainChecked: Boolean = false
    var horizontalScreenChecked: Boolean = false
    var mSelectedClarityBean: ZhuboClarityBean? = null
    /**
     * Passed to ZhuboRoomTypeDialog as the current selection.
     */
    private var labelNames: MutableList<String> = mutableListOf()


    companion object {
        // Factory that hands the callbacks and launch parameters straight to fields rather than to
        // arguments, so they do not survive fragment recreation.
        @JvmStatic
        fun newInstance(
                roomInfoTypeListener: () -> Unit,
                openLiveSelectListener: (ZhuboOpenLiveType) -> Unit,
                zhuBoParams: ZhuBoParams?
        ): ZhuboRoomInfoFragment =
                ZhuboRoomInfoFragment().apply {
                    this.roomInfoTypeListener = roomInfoTypeListener
                    this.openLiveSelectListener = openLiveSelectListener
                    this.zhuBoParams = zhuBoParams
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_fragment_room_info, container, false)
    }

    /**
     * Fills every view from login data and zhuBoParams, then sets click handlers, and reports the
     * open-live type last so the listener sees the final value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        val rawTitle = GZhiboBusConfig.getInstance().userCallback.loginName ?: ""
        var titleString = rawTitle
        // The login name is capped at 11 characters before the suffix is appended; a 14-character
        // name keeps only its first 11 characters.
        if (rawTitle.length > 11) {
            titleString = rawTitle.substring(0, 11)
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_room_info_title).setText("$titleString".plus("的直播间"))
        requireView().findViewById<AppCompatEditText>(R.id.et_room_info_title).disableCopyAndPaste()
        // Each view's visibility changes only when the create-room config is present; otherwise
        // the layout's own visibility stands.
        ZhuboConfigUtils.getIGetCreateZhiboRoomConfig()?.let {
            requireView().findViewById<TextView>(R.id.tv_room_info_address).setVisible(it.interceptWxPay())
        }
        ZhuboConfigUtils.getIGetCreateZhiboRoomConfig()?.let {
            requireView().findViewById<TextView>(R.id.tv_room_info_competition_label).setVisible(it.interceptShare())
        }
        // The match label is clickable only when the launch parameters have no game id, so a
        // preset game cannot be swapped.
        requireView().findViewById<TextView>(R.id.tv_room_info_competition_label).isEnabled =
                zhuBoParams?.getGameID().isNullOrEmpty()
        ((if (zhuBoParams?.getGameName().isNullOrEmpty()) "" else "&" + zhuBoParams?.getGameName()).let {
            requireView().findViewById<TextView>(R.id.tv_room_info_competition).text = it
        })
        // The task row appears only when both the task number and the task name are non-empty;
        // otherwise it is removed from layout with GONE.
        if (zhuBoParams?.getTaskNo().isNullOrEmpty().not() && zhuBoParams?.getTaskName().isNullOrEmpty().not()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_room_info_task).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.tv_room_info_task).text = zhuBoParams?.getTaskName()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_room_info_task).visibility = GONE

        }
        drawCover(GZhiboBusConfig.getInstance().userCallback.userId)

        initClickEvent()

        // Matches liveType "device" exactly; a missing map or any other value keeps the PHONE
        // default.
        if (zhuBoParams != null
                && zhuBoParams!!.qParamsMap != null
                && "device" == zhuBoParams!!.qParamsMap["liveType"]
        ) {
            mOpenLiveType = ZhuboOpenLiveType.TUILIU
        }
        // Called even when the type stays PHONE, so the listener always receives the starting
        // type.
        setOpenLiveType(mOpenLiveType)
    }

    /**
     * Loads the saved clarity only while none is selected, so a choice already made in this
     * instance is not overwritten when the view is rebuilt.
     */
    private fun initData() {
        if (mSelectedClarityBean == null) {
            mSelectedClarityBean = ZhuboRoomOpenLiveTypeDialog.getSelectedClarityBean(context?.applicationContext)
        }
    }

    /**
     * Every handler first asks CheckFastClick and drops the tap if it reports a fast click, so
     * rapid taps do not open duplicate dialogs or pickers.
     */
    private fun initClickEvent() {
        requireView().findViewById<ImageView>(R.id.img_room_info_cover)
                .setOnClickListener { if (CheckFastClick.isFastClick()) return@setOnClickListener else openPhotoGallery() }
        requireView().findViewById<TextView>(R.id.tv_room_info_competition_label)
                .setOnClickListener { if (CheckFastClick.isFastClick()) return@setOnClickListener else showChooseMatchDialog() }
        requireView().findViewById<TextView>(R.id.tv_room_info_address)
                .setOnClickListener {
                    if (CheckFastClick.isFastClick()) return@setOnClickListener
                    // If any of the two location permissions is still missing, the permission
                    // request runs and jumps only on success; otherwise it jumps straight to
                    // location selection.
                    if (PermissionUtils.getUngrantedPermissions(context, LOCATION_PERMISSIONS).isNotEmpty()) {
                        checkLocationPermission()
                    } else {
                        jumpLocation()
                    }
                }
        requireView().findViewById<TextView>(R.id.tv_room_info_date)
                .setOnClickListener { if (CheckFastClick.isFastClick()) return@setOnClickListener else initTimePick() }
        requireView().findViewById<TextView>(R.id.tv_room_info_type)
                .setOnClickListener {
                    if (CheckFastClick.isFastClick()) return@setOnClickListener
                    // Label data is not loaded here; the owner is asked through the callback and
                    // is expected to answer with showSelectTypeDialog.
                    if (::roomInfoTypeListener.isInitialized) roomInfoTypeListener.invoke()
                }
        requireView().findViewById<TextView>(R.id.tv_room_info_opentype)
                .setOnClickListener { if (CheckFastClick.isFastClick()) return@setOnClickListener else showSelectOpenLiveTypeDialog(mOpenLiveType) }
    }

    /**
     * Opens the match picker with the current gameId; the returned wrapper is kept so the pick
     * callback can dismiss it.
     */
    private fun showChooseMatchDialog() {
        val dlg = ChooseMatchDialogFragment.newInstance(1, gameId)
        dlg.setListener(object : ChooseMatchDialogFragment.ChooseMatchListener {
            override fun onChooseMatch(matchId: String?, matchName: String?) {
                // A null match id leaves gameId and the label unchanged, but the dialog is still
                // dismissed.
                if (matchId != null) {
                    gameId = matchId
                    requireView().findViewById<TextView>(R.id.tv_room_info_competition).text = "&$matchName"
                }
                dialogFragmentBase?.dismissAllowingStateLoss()
            }
        })
        dialogFragmentBase = DialogFragmentBase.attachBottomDialog(activity, childFragmentManager, dlg)
    }

    private fun showLocationWaringDialog() {
        val builder =
                GCommonDialog.Builder(context).setTitle("悦享购需要访问您的位置权限，以便您能正常使用更新库存、追踪配送等服务。请前往应用权限设置打开权限")
                        .setNegativeName("取消")
                        .setPositiveName("确定")
                        .setCancelable(false)
                        .setPositiveCallBack(GCommonDialog.PositiveCallBack {
                            checkLocationPermission()
                        })
        builder.build().show()
    }

    /**
     * Decides on the first grant result only, which is fine location as listed first in
     * LOCATION_PERMISSION_ITEMS.
     */
    private fun checkLocationPermission() {
        checkPermission(LOCATION_PERMISSION_ITEMS,
                object : PermissionCallback {
                    override fun onGomePermission(permissions: Array<String>, grantResults: IntArray) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            jumpLocation()
                        } else {
                            ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(activity, *LOCATION_PERMISSIONS))
                        }
                    }
                })
    }

    /**
     * Builds a permission request for the given items with a cancelable dialog and an empty
     * settings listener; results arrive only through callback.
     */
    private fun checkPermission(items: Array<PermissionItem>, callback: PermissionCallback) {
        GomePermissionManager.Builder(*items)
                .setGomePermissionListener(callback)
                .setGomePermissionSettingListener { }
                .setDialogCancel(true)
                .builder()
                .request(activity)
    }

    /**
     * Passes this fragment and request code 200 to the host config, and onActivityResult matches
     * that same code when the address comes back.
     */
    private fun jumpLocation() {
        ZhuboConfigUtils.getIGetCreateZhiboRoomConfig()?.onHostCreateFragment(null, this@ZhuboRoomInfoFragment, 2, 200)
    }

    /**
     * Public entry for the label list; the dialog callback stores the chosen ids and shows its
     * display text, while labelNames itself is only read here.
     */
    fun showSelectTypeDialog(labelList: List<LabelInfoResult>) {
        val dlg = ZhuboRoomTypeDialog.newInstance(labelList.toMutableList(), labelNames) { selectedTypeText, labelNames, labelIds ->
            this.labelIds = labelIds
            requireView().findViewById<TextView>(R.id.tv_room_info_type).text = selectedTypeText
        }
        DialogFragmentBase.attachBottomDialog(activity, childFragmentManager, dlg)
    }

    /**
     * Copies the current settings into a bean and gives the dialog callbacks that write each
     * changed value back to this fragment.
     */
    private fun showSelectOpenLiveTypeDialog(openLiveType: ZhuboOpenLiveType) {
        val bean = ZhuboOpenSettingBean().apply {
            this.explainChecked = this@ZhuboRoomInfoFragment.explainChecked
            this.onExplainConfirm = {
                this@ZhuboRoomInfoFragment.explainChecked = it
                VLog2.info(TAG, "onExplainConfirm checked = $it")
            }
            this.openLiveType = openLiveType
            // Goes through setOpenLiveType rather than the field, so the owner's listener hears
            // every change of type.
            this.onLiveTypeConfirm = {
                this@ZhuboRoomInfoFragment.setOpenLiveType(it)
            }
            this.horizontalScreenChecked = this@ZhuboRoomInfoFragment.horizontalScreenChecked
            this.onHorizontalScreenConfirm = {
                this@ZhuboRoomInfoFragment.horizontalScreenChecked = it
                VLog2.info(TAG, "onHorizontalScreenConfirm checked = $it")
            }
            this.selectedClarityBean = mSelectedClarityBean
            selectClarityBack = {
                mSelectedClarityBean = it
            }
        }
        val dlg = ZhuboRoomOpenLiveTypeDialog.newInstance(bean)
        DialogFragmentBase.attachBottomDialog(activity, childFragmentManager, dlg)
    }

    /**
     * Single place where mOpenLiveType changes after creation; it notifies the listener when one
     * was set.
     */
    private fun setOpenLiveType(openType: ZhuboOpenLiveType) {
        VLog2.info(TAG, "setOpenLiveType select = $openType")
        mOpenLiveType = openType
        if (::openLiveSelectListener.isInitialized) {
            openLiveSelectListener.invoke(mOpenLiveType)
        }
    }

    /**
     * Opens a single-image picker with cropping and camera enabled, writing crops under the
     * picker's crop directory; only the crop result is used.
     */
    private fun openPhotoGallery() {
        val builder = PickerBuilder.Builder()
                .setCrop(true)
                .setMaxCount(1)
                .setDestinationDirectoryPath(CropIntentUtils.getCropDir(context)?.absolutePath)
                .setShowCamera(true)
                .setAspectRatioX(0)
                .setAspectRatioY(0)
                .builder()
        val cropOptions = builder.getCropOptions()
        cropOptions.setHideBottomControls(false)
        PhotoPickerLauncher.getInstance().pick(activity, builder, onPhotoPickListener)
    }


    /**
     * Lazy so the listener is created once, on first use; of its callbacks only onPhotoCrop does
     * anything, drawing the cropped file as the cover.
     */
    private val onPhotoPickListener by lazy {
        object :
            OnPhotoPickListener {
            override fun onPhotoPick(isGif: Boolean, path: MutableList<String>?, isOriginPath: Boolean) {
            }

            fun onPhotoCamer(path: String?) {
            }

            override fun onPhotoCrop(path: String?) {
                drawCover(path)
            }

            override fun onPhotoVedio(path: String?, duration: Long) {
            }
        }
    }

    /**
     * The path stored here is what getRoomInfo sends as livePicUrl, so the cover shown and the
     * cover submitted stay in step.
     */
    fun drawCover(cropPath: String?) {
        this.cropPath = cropPath
        drawImageCover(cropPath)
    }

    /**
     * Memory and disk caching are both skipped, so a new crop written to the same path is reloaded
     * rather than served stale; corners are rounded by 8dp after center-cropping.
     */
    private fun drawImageCover(loadPath: String?) {
        Glide.with(this).load(loadPath)
                .apply(
                        RequestOptions()
                                .transforms(CenterCrop(), RoundedCorners(8.dpToPx()))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(requireView().findViewById<ImageView>(R.id.img_room_info_cover))
    }

    /**
     * These formats use the device's default locale and time zone, and each fragment has its own
     * instances.
     */
    private val dateFormatHm = SimpleDateFormat("yyyy-MM-dd HH:mm")
    private val dateFormatHms = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * The picker starts at now plus 10 minutes and allows up to 6 days ahead; seconds are hidden,
     * so the stored time has whole minutes.
     */
    private fun initTimePick() {
        val selectedDate = GregorianCalendar()
        val endCalendar = GregorianCalendar()
        selectedDate.time = Date()

        // The 10-minute offset sets the earliest start time, matching the ten-minute minimum in
        // the message from isRoomInfoFull.
        selectedDate.add(Calendar.MINUTE, 10)
        endCalendar.add(Calendar.DATE, 6)
        val pvTime =
                TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                    planStartTime = dateFormatHms.format(date)
                    requireView().findViewById<TextView>(R.id.tv_room_info_date).text = dateFormatHm.format(date)
                })
                        .setType(booleanArrayOf(true, true, true, true, true, false))
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .isCyclic(false)
                        .setOutSideCancelable(false)
                        .setSubmitColor(
                                ZhuboConfigThemeUtils.getThemeColor(getActivity()!!)
                        ).setCancelColor(Color.BLACK)
                        .setDate(selectedDate)
                        .setRangDate(selectedDate, endCalendar)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .build()
        pvTime.show()

    }

    /**
     * Only request code 200 with RESULT_OK and non-null data is handled; any other result is
     * ignored and leaves the previous address in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            when (requestCode) {
                200 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val gson = Gson()
                        // Converts the serializable extra to JSON and back, so any object whose
                        // field names match ShoppingCart_Recently_address becomes that type.
                        val address = gson.fromJson<ShoppingCart_Recently_address>(
                                gson.toJson(data.getSerializableExtra("location_match_address")),
                                ShoppingCart_Recently_address::class.java
                        )
                        //设置地址信息
                        if (address != null) {
                            requireView().findViewById<TextView>(R.id.tv_room_info_address).text =
                                address.address
                            setLocationInfo(address)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false after showing a toast on the first failed check; state 1 is the notice case,
     * matching getBusinessType, and also needs a start time.
     */
    fun isRoomInfoFull(state: Int): Boolean {
        val title = requireView().findViewById<AppCompatEditText>(R.id.et_room_info_title).text.toString()
        // Trimming means a title of only spaces is rejected as empty.
        if (title.trim().isEmpty()) {
            ToastUtils.showText("亲，直播标题不能为空哒~")
            return false
        }
        if (state == 1 && planStartTime.isNullOrEmpty()) {
            ToastUtils.showText("预告时间太短啦，最少十分钟哟~")
            return false
        }
        return true
    }

    /**
     * Builds the request from the fields gathered so far and should follow a true isRoomInfoFull,
     * since it does not check the title or time itself.
     */
    fun getRoomInfo(state: Int, zhuboOpenLiveType: ZhuboOpenLiveType): LiveRoomRequest {
        // TUILIU is sent as type "0" and PHONE as "1".
        val liveType = when (zhuboOpenLiveType) {
            ZhuboOpenLiveType.TUILIU -> {
                0.toString()
            }
            ZhuboOpenLiveType.PHONE -> {
                1.toString()
            }
        }

        // A missing cover becomes an empty livePicUrl, horizontal screen maps to playMode 1 (else
        // 0), and clarity falls back to 2 when none is selected.
        return LiveRoomRequest(
                livePicUrl = cropPath.orEmpty(),
                title = requireView().findViewById<AppCompatEditText>(R.id.et_room_info_title).text.toString().trim(),
                labelIds = labelIds,
                planStartTime = planStartTime,
                businessType = getBusinessType(state),
                location = location,
                gameId = gameId ?: zhuBoParams?.getGameID(),
                gameInfo = getGameInfo(),
                talentTaskNo = zhuBoParams?.getTaskNo(),
                type = liveType,
                playMode = if (horizontalScreenChecked) 1 else 0,
                isOpenExplanation = explainChecked,
                resolutionRatio = mSelectedClarityBean?.clarityID ?: 2
        )
    }

    /**
     * 拼装game信息
     */
    private fun getGameInfo(): Map<*, *>? {
        // Without a picked match, the "gameJson" launch parameter is parsed into a map, or null
        // when it is absent; a picked match yields just its gameId.
        return if (gameId.isNullOrEmpty()) {
            zhuBoParams?.qParamsMap?.get("gameJson")?.let {
                JSONObject.toJavaObject(JSON.parseObject(it), Map::class.java)
            }
        } else {
            linkedMapOf("gameId" to gameId)
        }
    }

    /**
     * Copies the address bean's region names, ids, street text and coordinates into the request's
     * location type, replacing any earlier location.
     */
    private fun setLocationInfo(address: ShoppingCart_Recently_address) {
        location = LiveRoomRequest.LiveRoomLocation(
            address.provinceName,
            address.cityName,
            address.districtName,
            address.townName,
            address.provinceId,
            address.cityId,
            address.districtId,
            address.townId,
            address.address,
            address.lng,
            address.lat
        )
    }

    private fun getBusinessType(state: Int): String {
        // State 1 selects "create_notice"; any other value selects "to_show".
        return if (state == 1) "create_notice" else "to_show"
    }

    /**
     * 保存清晰度信息
     */
    fun saveClarityToPreference() {
        // Does nothing when no clarity is selected; otherwise it saves the id asynchronously
        // through apply().
        val bean = mSelectedClarityBean ?: return
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(
                        "zhuBoSavedClarity",
                        bean.clarityID
                )
                .apply()
    }
}
