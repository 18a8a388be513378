/*
 * Shows a panel sized to 70% of the screen height with two tabbed pages and a do-not-disturb
 * switch. drawLayout fills a ViewPager: the first page depends on zhuboLinking, and the second
 * page is always a ZhuboLinkContainerFragment. Toggling the switch by hand sends a
 * ConnectMicApplyRequest through ConnectMicPresenter. The presenter then calls back onSuccess or
 * onFailed. Each of these re-enables the switch and passes the resulting state to
 * onConnectMicApply. newInstance must set the flags and callback before the view is created,
 * because drawLayout reads them only once.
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
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.utils.ZhuboLinkEvent
import com.cyroza.ecmall.zhibobus.zhubo.presenter.PresenterCallback
import com.cyroza.ecmall.zhibobus.zhubo.presenter.impl.ConnectMicPresenter
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ChildStatePagerAdapter
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboLinkContainerFragment
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboLinkShowFragment
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil
import com.cyroza.mobile.widget.toast.ToastUtils
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus

/**
 * PK连接窗口
 */
class ZhuboLinkPKDialog :
    ZhuboFragmentBase(), PresenterCallback {
    /**
     * Chooses the first page. When true it is a ZhuboLinkShowFragment, and when false it is a
     * ZhuboLinkContainerFragment with search and history entries.
     */
    private var zhuboLinking = false
    /**
     * Receives the switch state after each presenter reply. On success this is the new state. On
     * failure it is the reverted state.
     */
    private var onConnectMicApply: (Boolean) -> Unit = {}
    /**
     * Sets the initial checked state of the switch in drawLayout. Later toggles do not write back
     * to this field.
     */
    private var disturbSwitch = false
    /**
     * Titles pair with fragments by index, so their order must match the order in which drawLayout
     * adds pages.
     */
    private val tabTitles = mutableListOf("发起PK", "主播连线")
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Created on first access, which is either the first user toggle or onDestroyView.
     */
    private val mPresenter: ConnectMicPresenter by lazy {
        ConnectMicPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_dialog_link_pk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = requireView().findViewById<LinearLayout>(R.id.root_view)
        val params = rootView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // For example, a screen height of 2000 px gives a panel height of 1400 px.
        params.height = (DensityUtil.getScreenHeight(context) * 0.7).toInt()
        rootView.layoutParams = params

        drawLayout()
    }

    private fun drawLayout() {
        requireView().findViewById<TextView>(R.id.zb_link_do_not_disturb).text = "本场勿扰"
        requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked = disturbSwitch

        if (zhuboLinking) {
            // Dismisses the enclosing dialog only when the parent is a DialogFragmentBase. It then
            // posts a ZhuboLinkEvent, but only for a userId that is not null and not empty. A null
            // or "" userId just closes the dialog.
            fragments.add(ZhuboLinkShowFragment.newInstance(zhuboLinking, { userId ->
                if (parentFragment is DialogFragmentBase) {
                    (parentFragment as DialogFragmentBase).dismissAllowingStateLoss()
                }
                if (userId?.isNotEmpty() == true) {
                    EventBus.getDefault().post(ZhuboLinkEvent(userId))
                }
            }))
        } else {
            // Each callback opens a search or history dialog through mIChangeDialogFragment. That
            // dialog's close callback pops the back stack to return here.
            fragments.add(ZhuboLinkContainerFragment.newInstance(1, 3, {
                mIChangeDialogFragment?.showDialogFragment(ZhuboLinkSearchDialog.newInstance(1, {
                    mIChangeDialogFragment?.popBackStack()
                }))
            }, {
                mIChangeDialogFragment?.showDialogFragment(ZhuboLinkHistoryDialog.newInstance(3, {
                    mIChangeDialogFragment?.popBackStack()
                }))
            }))
        }
        // Added in every case, so the pager always has exactly two pages.
        fragments.add(ZhuboLinkContainerFragment.newInstance(2, 1, {
            mIChangeDialogFragment?.showDialogFragment(ZhuboLinkSearchDialog.newInstance(2, {
                mIChangeDialogFragment?.popBackStack()
            }))
        }))
        val viewPager = requireView().findViewById<ViewPager>(R.id.zb_link_view_pager)
        viewPager.adapter = ChildStatePagerAdapter(childFragmentManager, tabTitles, fragments)
        // A limit of 2 keeps both pages alive while the user swipes between them.
        viewPager.offscreenPageLimit = 2

        val tabLayout = requireView().findViewById<TabLayout>(R.id.zb_link_tab_layout)
        tabLayout.setSelectedTabIndicatorFixWidth(24f.dpToPx())
        // Builds the tabs from the adapter's page titles, which come from tabTitles.
        requireView().findViewById<TabLayout>(R.id.zb_link_tab_layout).setupWithViewPager(viewPager)

        requireView().findViewById<Switch>(R.id.zb_link_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to changes made by the user, not programmatic ones
            if (buttonView.isPressed) {
                // Stays disabled until onSuccess or onFailed runs, so only one request is pending
                // at a time.
                requireView().findViewById<Switch>(R.id.zb_link_switch).isEnabled = false
                mPresenter.applyConnectMic(
                    ConnectMicApplyRequest(
                        GZhiboRoomInfoConfig.instance.liveRoomId,
                        isChecked,
                        "1"
                    )
                )
            }
        }
    }

    /**
     * The switch already shows the value the user chose, so reading isChecked gives the state that
     * was applied.
     */
    override fun onSuccess() {
        requireView().findViewById<Switch>(R.id.zb_link_switch).isEnabled = true
        val isDisturb = requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked
        ToastUtils.showText(if (isDisturb) "已打开本场勿扰模式，将不再接收其它主播的连线和PK邀请消息" else "已关闭本场勿扰模式，将正常接收其它主播的连线和PK邀请消息")
        onConnectMicApply(isDisturb)
    }

    override fun onFailed() {
        requireView().findViewById<Switch>(R.id.zb_link_switch).isEnabled = true
        // Reverting here is a programmatic change, so isPressed is false and the listener does not
        // send another request.
        requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked =
            !requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked
        onConnectMicApply(requireView().findViewById<Switch>(R.id.zb_link_switch).isChecked)
    }

    override fun onDestroyView() {
        // Both callbacks use requireView(), which throws once the view is gone, so the presenter
        // is cleared together with the view.
        mPresenter.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            isZhuboLinking: Boolean = false,
            disturbSwitch: Boolean = false,
            onConnectMicApply: (Boolean) -> Unit = {}
        ): ZhuboLinkPKDialog {
            // With the defaults, the first page is the container page, the switch starts off, and
            // the callback does nothing.
            val fragment = ZhuboLinkPKDialog()
            fragment.zhuboLinking = isZhuboLinking
            fragment.disturbSwitch = disturbSwitch
            fragment.onConnectMicApply = onConnectMicApply
            return fragment
        }
    }
}
