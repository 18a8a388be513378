/*
 * Builds the live-type settings panel shown inside a parent dialog, using three switches: explain,
 * push-stream (TUILIU) and horizontal orientation, plus a clarity picker. Initial switch states
 * come from the ZhuboOpenSettingBean passed to newInstance, and each user change is reported back
 * through that bean's callbacks. The push-stream switch decides which section is visible: the
 * orientation row in TUILIU mode, or the clarity row in PHONE mode. Clarity is kept in clarityBean
 * and refreshed through updateClarity, both at start-up and when the child selection dialog
 * returns a choice.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.CustomSwitch
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboOpenSettingBean
import com.cyroza.ecmall.zhibobus.zhubo.constant.ZhuboOpenLiveType
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigUtils

class ZhuboRoomOpenLiveTypeDialog : ZhuboFragmentBase() {

    /**
     * Set only through newInstance and never placed in the arguments bundle, so every read below
     * is null-guarded and falls back to off or PHONE.
     */
    private var settingBean: ZhuboOpenSettingBean? = null
    /**
     * The clarity currently shown; it is seeded from settingBean the first time the view is built.
     */
    private var clarityBean: ZhuboClarityBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zb_dialog_room_info_openlivetype, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.zb_room_info_opentype_closed).setOnClickListener {
            dismissParentDialog()
        }

        val zhuboOpenSettingConfig = ZhuboConfigUtils.getIGetCreateZhiboRoomConfig()
        // The comparison with true handles a nullable result, so a null answer hides the explain
        // row just as false does.
        if (zhuboOpenSettingConfig != null && zhuboOpenSettingConfig.isMainGoodsImageList() == true) {
            requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_setting_explain).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_setting_explain).visibility =
                View.GONE
        }

        // Each switch is given its initial state before its listener is attached, so restoring the
        // saved state does not fire the confirm callbacks.
        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_explain_sw).isChecked =
            settingBean?.explainChecked ?: false

        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_explain_sw)
            .setOnCheckedChangeListener { _, isChecked ->
                settingBean?.onExplainConfirm?.invoke(isChecked)
            }

        // A missing bean or a missing live type counts as PHONE, so the switch starts unchecked.
        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_tuiliu_sw).isChecked =
            ZhuboOpenLiveType.TUILIU == (settingBean?.openLiveType
                ?: ZhuboOpenLiveType.PHONE)

        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_tuiliu_sw)
            .setOnCheckedChangeListener { _, isChecked ->
                val openLiveType = if (isChecked) {
                    // apply returns the enum constant itself, so the visibility changes run as a
                    // side effect and openLiveType still receives TUILIU or PHONE.
                    ZhuboOpenLiveType.TUILIU.apply {
                        requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_setting_screen).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_clarity_container).visibility = View.GONE
                    }
                } else {
                    ZhuboOpenLiveType.PHONE.apply {
                        // Leaving push-stream mode also clears the orientation switch, because
                        // that row is hidden in PHONE mode.
                        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_orientation_sw).isChecked = false
                        requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_setting_screen).visibility = View.GONE
                        requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_clarity_container).visibility = View.VISIBLE
                    }
                }
                settingBean?.onLiveTypeConfirm?.invoke(openLiveType)
            }

        // This reads the switch after its initial state is set, so the orientation row starts out
        // matching TUILIU (visible) or PHONE (gone).
        requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_setting_screen).visibility =
            if (requireView().findViewById<CustomSwitch>(R.id.zb_livetype_tuiliu_sw).isChecked) View.VISIBLE else View.GONE

        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_orientation_sw).isChecked =
            settingBean?.horizontalScreenChecked ?: false

        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_orientation_sw)
            .setOnCheckedChangeListener { _, isChecked ->
                settingBean?.onHorizontalScreenConfirm?.invoke(isChecked)
            }

        updateClarityView()
        updateTrackDrawables()
    }

    private fun updateClarityView() {
        // Keeps a clarity the user has already picked and falls back to the bean's preselected
        // value only when none is held.
        clarityBean = clarityBean ?: settingBean?.selectedClarityBean
        requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_clarity_container).visibility =
            if (requireView().findViewById<CustomSwitch>(R.id.zb_livetype_tuiliu_sw).isChecked) {
                View.GONE
            } else {
                View.VISIBLE
            }

        updateClarity(clarityBean)
        requireView().findViewById<LinearLayoutCompat>(R.id.zb_cre_clarity_container)
            .setOnClickListener {
                // The picker receives the current clarity and updateClarity as its callback, so a
                // new choice goes through the same path as the initial one.
                ZhuboRoomClariySelectDialog.newInstance(clarityBean, ::updateClarity)
                    .apply {
                        DialogFragmentBase.attachBottomDialog(
                            this@ZhuboRoomOpenLiveTypeDialog.activity,
                            this@ZhuboRoomOpenLiveTypeDialog.childFragmentManager,
                            this
                        )
                    }
            }
    }

    private fun updateClarity(clarity: ZhuboClarityBean?) {
        // The field is overwritten even with null, but the labels and selectClarityBack are
        // touched only for a non-null clarity, so null leaves the old text on screen.
        clarityBean = clarity
        clarityBean?.apply {
            requireView().findViewById<TextView>(R.id.zb_zhub_roominfo_clarity_label_tv).text =
                name
            requireView().findViewById<TextView>(R.id.zb_zhub_roominfo_clarity_show_tv).text =
                clarityDesc
            settingBean?.selectClarityBack?.invoke(this)
        }
    }

    private fun updateTrackDrawables() {
        // Each switch gets its own StateListDrawable because a drawable holds its state per
        // instance; a single shared one would mix the checked states of all three switches.
        val mSwitchTrackDrawable1 = createTrackDrawable()
        val mSwitchTrackDrawable2 = createTrackDrawable()
        val mSwitchTrackDrawable3 = createTrackDrawable()
        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_explain_sw)
            .setTrackDrawable(mSwitchTrackDrawable1)
        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_tuiliu_sw)
            .setTrackDrawable(mSwitchTrackDrawable2)
        requireView().findViewById<CustomSwitch>(R.id.zb_livetype_orientation_sw)
            .setTrackDrawable(mSwitchTrackDrawable3)
    }

    private fun createTrackDrawable(): StateListDrawable {
        val onTrackDrawable = resources.getDrawable(R.drawable.zb_switch_ios_track_on).apply {
            // Tint the "on" track with the configured theme color
            if (this is GradientDrawable) {
                // The tint applies only when the resource is a GradientDrawable and a resource
                // provider is configured; otherwise the resource's own color is kept.
                ZhuboConfigUtils.getIGetZhuboResConfigConfig()?.getResourceProvider()?.let {
                    setColor(it.getGradientEndColor(context))
                }
            }
        }
        val offTrackDrawable = resources.getDrawable(R.drawable.zb_switch_ios_track_off)

        return createStateDrawable(offTrackDrawable, onTrackDrawable)
    }

    /**
     * Works only when this fragment is hosted by a DialogFragmentBase; under any other parent the
     * click does nothing.
     */
    private fun dismissParentDialog() {
        (parentFragment as? DialogFragmentBase)?.dismissAllowingStateLoss()
    }

    /**
     * Maps the checked state to drawableOn and any unchecked state to drawableOff; either argument
     * may be null, which leaves that state with no track drawn.
     */
    fun createStateDrawable(drawableOff: Drawable?, drawableOn: Drawable?): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_checked), drawableOn
        )
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_checked), drawableOff
        )
        return stateListDrawable
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(settingBean: ZhuboOpenSettingBean): ZhuboRoomOpenLiveTypeDialog {
            return ZhuboRoomOpenLiveTypeDialog().apply {
                this.settingBean = settingBean
            }
        }

        /**
         * Maps the saved preference index 0 to 3 onto a fixed clarity bean. A missing key (default
         * -1), any other stored number, or a null context all fall back to the index-2 bean; for
         * example, a stored 5 reaches else, yields null, and the Elvis operator then returns index
         * 2.
         */
        fun getSelectedClarityBean(context: Context?): ZhuboClarityBean {
            return context?.run {
                when (PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("zhuBoSavedClarity", -1)) {
                    0 -> {
                        ZhuboClarityBean("标清", 0, "标清 360P")
                    }
                    1 -> {
                        ZhuboClarityBean("高清", 1, "高清 540P")
                    }
                    2 -> {
                        ZhuboClarityBean("超清", 2, "超清 720P")
                    }
                    3 -> {
                        ZhuboClarityBean("蓝光", 3, "蓝光 1080P")
                    }
                    else -> {
                        null
                    }
                }
            } ?: ZhuboClarityBean("超清", 2, "超清 720P")
        }
    }
}
