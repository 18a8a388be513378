/*
 * Shows the host's audience link-up panel: a sheet 70% of screen height with two tabbed child
 * pages and a do-not-disturb switch. Toggling the switch by hand disables it and sends a
 * ConnectMicApplyRequest through ConnectMicPresenter. The presenter answers through onSuccess or
 * onFailed, which re-enable the switch, keep or revert its state, and pass the resulting state to
 * the onConnectMicApply callback. Instances must come from newInstance, which sets the callback
 * and both starting flags before the view exists.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.dpToPx
import com.cyroza.ecmall.zhibobus.ext.setSelectedTabIndicatorFixWidth
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboRoomInfoConfig
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ConnectMicApplyRequest
import com.cyroza.ecmall.zhibobus.zhubo.presenter.PresenterCallback
import com.cyroza.ecmall.zhibobus.zhubo.presenter.impl.ConnectMicPresenter
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ChildStatePagerAdapter
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboLinkAudienceListFragment
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboLinkAudienceTabFragment
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil
import com.cyroza.mobile.widget.toast.ToastUtils
import com.google.android.material.tabs.TabLayout

class ZhuboLinkAudienceDialog : ZhuboFragmentBase(), PresenterCallback {
    /**
     * Set only by newInstance; being lateinit, invoking it on an instance built any other way
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onConnectMicApply: (isOpen : Boolean) -> Unit

    /**
     * Starting state of the do-not-disturb switch, applied once in setupViews; later changes live
     * only in the Switch itself, not here.
     */
    private var disturbEnabled: Boolean = false
    /**
     * Passed to the first child page when it is created.
     */
    private var linkMicing: Boolean = false
    /**
     * Same order as fragments: index 0 is the apply list and index 1 the invite page.
     */
    private val tabTitles: MutableList<String> = mutableListOf("观众申请","邀请观众")
    private var fragments: MutableList<Fragment> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_dialog_link_pk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var root = requireView().findViewById<LinearLayout>(R.id.root_view)

        var params = root.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is 70% of screen height, truncated: a 2000 px screen gives 1400 px.
        params.height = (DensityUtil.getScreenHeight(context) * 0.7).toInt()
        root.layoutParams = params

        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.zb_link_do_not_disturb).text = "观众勿扰"
        requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked = disturbEnabled

        val applyFragment = ZhuboLinkAudienceListFragment.newInstance(linkMicing, 1)
        val inviteFragment = ZhuboLinkAudienceTabFragment.newInstance(2)

        // Insertion order sets page order and must match tabTitles.
        fragments.add(applyFragment)
        fragments.add(inviteFragment)


        val pager = requireView().findViewById<ViewPager>(R.id.zb_link_view_pager)
        pager.adapter = ChildStatePagerAdapter(childFragmentManager, tabTitles, fragments)
        // With only two pages, a limit of 2 keeps both child fragments alive while switching tabs.
        pager.offscreenPageLimit = 2

        val linkTabLayout = requireView().findViewById<TabLayout>(R.id.zb_link_tab_layout)
        // Converts 24 dp to pixels for a fixed-width indicator under the selected tab.
        linkTabLayout.setSelectedTabIndicatorFixWidth(24f.dpToPx())
        requireView().findViewById<TabLayout>(R.id.zb_link_tab_layout).setupWithViewPager(pager)

        requireView().findViewById<Switch>(R.id.zb_link_switch)
            .setOnCheckedChangeListener { buttonView, isChecked ->
              // only react to changes made by the user, not programmatic ones
              if (buttonView.isPressed) {
                  // Stays disabled until onSuccess or onFailed runs, so the user cannot send a
                  // second request before the presenter answers.
                  requireView().findViewById<Switch>(R.id.zb_link_switch).isEnabled = false
                  // Sends the new checked state isChecked; the switch already shows it before the server
                  // confirms.
                  obtainPresenter().applyConnectMic(ConnectMicApplyRequest(GZhiboRoomInfoConfig.instance.liveRoomId, isChecked, "0"))
              }
          }
    }

    override fun onSuccess() {
        requireView().findViewById<Switch>(R.id.zb_link_switch).isEnabled = true
        // The switch already holds the state the user chose, so its current value is taken as
        // confirmed.
        val doNotDisturbOn = requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked
        ToastUtils.showText(
            if (doNotDisturbOn)
                "已打开观众勿扰模式，将不再接收观众连线请求"
            else
                "已关闭观众勿扰模式，将正常接收观众连线请求"
        )

        // Reports the confirmed state to whoever created the dialog.
        onConnectMicApply.invoke(doNotDisturbOn)
    }

    override fun onFailed() {
        requireView().findViewById<Switch>(R.id.zb_link_switch).isEnabled = true
        // Reverts the toggle the user made. This programmatic change fires the checked listener,
        // which relies on its isPressed guard to avoid sending another request.
        requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked =
            !requireView().findViewById<Switch>(R.id.zb_link_switch)
                .isChecked
        // Reports the restored, pre-toggle state so the caller stays in step with the switch.
        onConnectMicApply.invoke(requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked)
    }

    /**
     * Created on first access, with this dialog as its callback.
     */
    private val presenter : ConnectMicPresenter by lazy {
        ConnectMicPresenter(this)
    }

    private fun obtainPresenter(): ConnectMicPresenter = presenter

    override fun onDestroyView() {
        // Runs while the view still exists. If no request was ever sent, this access creates the
        // presenter just to clear it.
        presenter.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * Every parameter has a default, so a bare newInstance() gives switch off, not linking,
         * and a no-op callback.
         */
        fun newInstance(
            isLinkMicing: Boolean = false,
            disturbSwitch: Boolean = false,
            onConnectMicApply: (isOpen : Boolean) -> Unit = {}
        ) =
            ZhuboLinkAudienceDialog().apply {
                this.linkMicing = isLinkMicing
                this.disturbEnabled = disturbSwitch
                this.onConnectMicApply = onConnectMicApply
            }
    }
}
