/*
 * Runs the anchor's side of a live room once broadcasting has started. It wires the bottom-bar
 * buttons and opens the operation, red packet, ad, user and invite dialogs. It also keeps button,
 * ad and network-tip visibility in step with link-mic and PK state. setup and initPkView register
 * listeners with GLinkMicManager and LinkMicPKManager, and their userStateChange callbacks write
 * the linkMicOngoing, inPk and inLinkMicPk flags that updateLinkMicButtons, dismissLinkDialogs,
 * updateNetStatus and updateAdvertising read. Incoming line and PK invitations go into
 * lineOrPkInviteQueue and are shown one at a time by showPkInvitedDialog, and each accept or
 * reject result decides whether the next one appears. initView must run before setup and
 * initPkView, and most UI steps first check isPageAlive so that late callbacks do nothing.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Message
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.cyroza.ecmall.core.widget.utils.StatusBarUtils
import com.cyroza.ecmall.zhibo.beauty.greenscreen.GreenScreenFetch
import com.cyroza.ecmall.zhibo.beauty.greenscreen.IGreenScreeCallBack
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomLinkMicListener
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomPKListener
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.linkmicpk.link.GLinkMicManager
import com.cyroza.ecmall.zhibobus.linkmicpk.link.LinkMicLinearLayoutView
import com.cyroza.ecmall.zhibobus.linkmicpk.link.LinkMicView
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinePkInvitedDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkCancelDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkUserInfoDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.PKingTwoDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.RandomPKInviteDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.TriggerPKInviteDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.PKRelativeLayoutView
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.PKView
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData
import com.cyroza.ecmall.zhibobus.liveroom.bean.LineOrPkInviteBean
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdvertisingListRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAd
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomAdView
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.utils.InviteAnchorHolder
import com.cyroza.ecmall.zhibobus.utils.InviteIdCarrier
import com.cyroza.ecmall.zhibobus.utils.VLog2
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils
import com.cyroza.ecmall.zhibobus.zhubo.callback.DismissCallback
import com.cyroza.ecmall.zhibobus.zhubo.callback.RedPacketCallback
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboControlHelperBean
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboRedPTipBean
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.ZhuboLinkMorePKDialog
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil
import com.cyroza.ecmall.zhibobus.zhubo.utils.ShoppingBagAnimationUtils
import com.cyroza.ecmall.zhibobus.zhubo.utils.WeakHostHandler
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigUtils
import com.cyroza.ecmall.zhibobus.ext.setVisible
import com.cyroza.mobile.frame.util.CheckFastClick
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.util.DensityUtils2
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder

import java.util.LinkedList

/**
 * 主播间进入直播间之后的相关操作
 */
class ZhuboRoomControllHelper(internal val helperBean: ZhuboControlHelperBean?) : DismissCallback {

    val logTag = "ZhuboRoomControllHelper"

    // 聊天列表调整的目标高度
    var commentListHeight: Int = 0
        /**
         * Written only by adjustCommentListHeight, and only when it actually shrinks the chat
         * list; it stays 0 until then.
         */
        private set

    // 被邀请连麦或者PK队列
    val lineOrPkInviteQueue = LinkedList<LineOrPkInviteBean>()

    /**
     * Holds the last card passed to showShoppingBagAnimation. The Lottie end listener in initView
     * shows this card only while it is non-null, and nothing in this class clears it.
     */
    var recommendCardData: CustomMessageData? = null
        private set
    /**
     * Millisecond timestamp taken at each Lottie animation end in initView and handed to
     * ShoppingBagAnimationUtils.animation; it starts at 0.
     */
    private var lastShowTime: Long = 0
    /**
     * Delivers the three MSG_ codes from the companion object back to adjustCommentListHeight,
     * showNetTipPopup and dismissNetTipPopup.
     */
    private val handler = MyHandler(this)
    /**
     * Bottom-sheet wrapper returned by attachBottomDialog for the operation panel; dissmiss closes
     * it.
     */
    private var operationDialogFragment: DialogFragmentBase? = null
    /**
     * Holds the "end current link" confirmation built in showLinkPkConfirmDialog, despite the
     * field's name. dismissRedPacketDialog closes it when an invite times out or closing the
     * current link fails.
     */
    private var redPacketDialog: Dialog? = null
    /**
     * Created on the first showLinkMorePKDialog call and reused by every later one.
     */
    private var linkMorePKDialog: ZhuboLinkMorePKDialog? = null
    /**
     * Not assigned in this class. dismissLinkDialogs closes this dialog, and linkDialogFragment,
     * when they are visible after a state change.
     */
    internal var pkDialogFragment: DialogFragmentBase? = null
    internal var linkDialogFragment: DialogFragmentBase? = null
    /**
     * Built once on first use in showOperationFragment; later opens reuse the same instance with
     * refreshed flags.
     */
    private var operationFragment: ZhuboOperationFragment? = null
    /**
     * Replaced with a new PopupWindow on every showNetTipPopup call.
     */
    private var netTipPopup: PopupWindow? = null
    /**
     * Set by updateLiveRoomData. It supplies red packet tips, the room id for red packets and ads,
     * and the ad switch in the operation panel.
     */
    private var liveRoomData: LiveRoomInfoResponse.LiveRoomData? = null
    /**
     * linkMicOngoing, inPk and inLinkMicPk are written by the two userStateChange callbacks.
     * updateLinkMicButtons checks linkMicOngoing first, so that flag wins when more than one is
     * true.
     */
    private var linkMicOngoing = false//是否在连麦中
    private var inPk = false//是否在PK中
    private var inLinkMicPk = false//是否在连麦PK中
    /**
     * Once true, later PK state changes stop scheduling the chat-list resize. Nothing in this
     * class sets it back to false.
     */
    private var commentListAdjusted = false//聊天列表高度是否已经调整过
    /**
     * Copied from helperBean in initView and passed on by setup and initPkView; both stay null if
     * initView has not run.
     */
    private var linkMicLayout: LinkMicLinearLayoutView? = null
    private var pkLayout: PKRelativeLayoutView? = null
    /**
     * The single invite dialog on screen. While its dialog is showing, showPkInvitedDialog returns
     * early and queued invites wait.
     */
    var linePkInvitedDialog: LinePkInvitedDialog? = null
        private set
    var randomPkInviteDialog: RandomPKInviteDialog? = null
        private set// 随机PK 邀请对话框
    var triggerPkInviteDialog: TriggerPKInviteDialog? = null//主动联系PK 的邀请弹窗
        private set
    /**
     * When true, updateLinkMicRedPoint hides the red point whatever arguments it gets.
     */
    internal var linkMicConnected = false//连麦是否处于连接状态
    /**
     * Passed into each new LinePkInvitedDialog and overwritten by that dialog's check callback.
     */
    internal var pkConnected = false
    /**
     * When false, the red packet button shows a toast instead of opening the fragment. It changes
     * only through setRedPacketEnabled.
     */
    private var redPacketEnabled = true//发红包时间是否已到
    /**
     * Set by loadGreenScreen; dealGreenScreen drops fetched data while this is null.
     */
    internal var greenScreenFetch: GreenScreenFetch? = null

    fun setLastShowTime(lastShowTime: Long) {
        this.lastShowTime = lastShowTime
    }

    /**
     * Also written by the link-mic userStateChange callback, where state 1 gives true and any
     * other state gives false.
     */
    fun setLinkMicOngoing(linkMicOngoing: Boolean) {
        this.linkMicOngoing = linkMicOngoing
    }

    fun isLinkMicOngoing(): Boolean {
        return linkMicOngoing
    }

    /**
     * Also written by the PK userStateChange callback from isStateActive.
     */
    fun setInPk(inPk: Boolean) {
        this.inPk = inPk
    }

    fun isInPk(): Boolean {
        return inPk
    }

    fun isCommentListAdjusted(): Boolean {
        return commentListAdjusted
    }

    /**
     * Also written by the PK userStateChange callback from isStateTwo.
     */
    fun setInLinkMicPk(inLinkMicPk: Boolean) {
        this.inLinkMicPk = inLinkMicPk
    }

    fun isInLinkMicPk(): Boolean {
        return inLinkMicPk
    }

    /**
     * 初始化View
     */
    fun initView() {
        // When helperBean or its rootView is null, nothing is bound and linkMicLayout and pkLayout
        // stay null for setup and initPkView.
        helperBean?.let {
            it.rootView?.let {
                this.linkMicLayout = helperBean.mLinkMicLinearLayoutView

                this.pkLayout = helperBean.mPKRelativeLayoutView

                // Opens the operation bottom sheet; its dissmiss callback is this helper.
                it.findViewById<ImageButton>(R.id.zb_zhub_bottom_more).setOnClickListener {
                    showOperationFragment()
                }
                it.findViewById<ImageButton>(R.id.zb_zhub_bottom_camera).setOnClickListener {
                    helperBean?.zhuboViewControl?.switchCamera()
                }
                // The link-mic and PK buttons get listener objects that hold this helper.
                it.findViewById<RelativeLayout>(R.id.zb_zhub_bottom_linkmic_ly).setOnClickListener(
                    AudienceLinkClickListener(this))
                it.findViewById<ImageButton>(R.id.zb_zhub_bottom_pk).setOnClickListener(
                    LinkPKClickListener(this))
                bindRedPacketButton(it.findViewById<ImageButton>(R.id.zb_zhub_bottom_redpacket))
                //设置推荐卡片属性
                it.findViewById<LottieAnimationView>(R.id.zb_zhub_lottie_view).addAnimatorListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        // Stamps lastShowTime before showing the card, so the next
                        // showShoppingBagAnimation call receives this moment.
                        override fun onAnimationEnd(animation: Animator?) {
                            if (isPageAlive() && recommendCardData != null) {
                                setLastShowTime(System.currentTimeMillis())
                                helperBean?.mControlFragment?.let {
                                    it.showRecomendCardInfo(recommendCardData)
                                }
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        // Reports the card area as visible as soon as playback begins, before the
                        // card itself is shown at animation end.
                        override fun onAnimationStart(animation: Animator?) {
                            helperBean?.mControlFragment?.let {
                                it.notifyPushCardVisiable(true)
                            }
                        }
                    })
            }
        }

    }

    /**
     * A click that CheckFastClick.isFastClick() flags is dropped. Otherwise redPacketEnabled
     * chooses between opening the fragment and showing a toast.
     */
    private fun bindRedPacketButton(imageButton: ImageButton?) {
        if (imageButton != null) {
            imageButton.setOnClickListener {
                if (!CheckFastClick.isFastClick()) {
                    if (isRedPacketEnabled()) {
                        showRedPacketFragment(helperBean)
                    } else {
                        helperBean?.let {
                            it.mControlFragment?.showToast(
                                "已发红包还没到开抢时间")
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示红包Fragment
     */
    private fun showRedPacketFragment(helperBean: ZhuboControlHelperBean?) {
        // Needs mControlFragment. Tips are copied one field at a time from liveRoomData.redpacket
        // and keep the ZhuboRedPTipBean defaults when that is absent.
        if (helperBean != null) {
            helperBean.mControlFragment?.let {
                var zhuboRedPTipBean = ZhuboRedPTipBean()
                this@ZhuboRoomControllHelper.liveRoomData?.redpacket?.let {
                    zhuboRedPTipBean.ordinaryTips = it.ordinaryTips
                    zhuboRedPTipBean.randomTips = it.randomTips
                    zhuboRedPTipBean.refundTips = it.refundTips
                }

                // A room id of 123 gives "123"; a missing liveRoomData, liveRoom or id gives an
                // empty string.
                zhuboRedPTipBean.forUser = this@ZhuboRoomControllHelper.liveRoomData?.liveRoom?.id?.toString()
                        ?: ""

                // A new fragment is created on every click. Its control callback holds the
                // fragment, this helper and the bean.
                ZhuBoRedPacketFragment.newInstance().apply {
                    setZhuboRedPTipBean(zhuboRedPTipBean)
                    setIDialogFragmentControl(RedPacketFragmentCallback(this, this@ZhuboRoomControllHelper, helperBean))
                    show(it.childFragmentManager, "redPacketFragment")
                }
            }
        }
    }

    /**
     * Unlike the red packet fragment, the same dialog instance is reattached on every open.
     */
    internal fun showLinkMorePKDialog() {
        if (!CheckFastClick.isFastClick()) {
            if (linkMorePKDialog == null) {
                linkMorePKDialog = ZhuboLinkMorePKDialog.newInstance()
            }

            helperBean?.mControlFragment?.let {
                DialogFragmentBase.attachBottomDialog(it.activity,
                    it.childFragmentManager, linkMorePKDialog)
            }
        }
    }

    /**
     * Pairs the anchor's own info with the first entry of getPKAnchors(), or with null when that
     * call returns null.
     */
    internal fun showPkingTwoDialog() {
        if (!CheckFastClick.isFastClick()) {
            var pkingTwoDialog = PKingTwoDialog.newInstance()
            val selfAnchorInfo = LinkMicPKManager.getInstance().getSelfAnchorInfo()
            val pkAnchors = LinkMicPKManager.getInstance().getPKAnchors()

            pkingTwoDialog.setAnchors(selfAnchorInfo, if (pkAnchors != null) pkAnchors[0] else null)

            helperBean?.mControlFragment?.let {
                pkingTwoDialog.show(it.childFragmentManager, "pkInviteDialog")
            }
        }
    }

    /**
     * Each call creates a new dialog and replaces the field. The cancel listener receives the
     * carrier so it can refer to this invite.
     */
    fun showRandomPkDialog(inviteIdCarrier: InviteIdCarrier?) {
        randomPkInviteDialog = RandomPKInviteDialog.newInstance()
        randomPkInviteDialog?.setSelfAnchor(LinkMicPKManager.getInstance().getSelfAnchorInfo())
        randomPkInviteDialog?.setCancelListener(RandomPkInviteCancelListener(this, inviteIdCarrier))
        helperBean?.mControlFragment?.let {
            randomPkInviteDialog?.show(it.childFragmentManager, "RandomPKInviteDialog")
        }
    }

    /**
     * Dismisses only while the dialog is showing. dismissAllowingStateLoss lets this run even
     * after the host's state has been saved.
     */
    fun dismissRandomPkDialog() {
        if (randomPkInviteDialog != null) {
            randomPkInviteDialog?.dialog?.let {
                if (it.isShowing) {
                    randomPkInviteDialog?.dismissAllowingStateLoss()
                }
            }

        }
    }

    /**
     * 主动邀请PK 时的 邀请弹窗
     */
    fun showTriggerPkInviteDialog(inviteHolder: InviteAnchorHolder?) {
        VLog2.info(logTag,
            "showTriggerPkInvteDialog 马上要展示了 thread = ${Thread.currentThread().name}" + "  inviteID = ${inviteHolder?.inviteId}")
        //正在展示呢，就不在展示。
        if (triggerPkInviteDialog != null && !triggerPkInviteDialog!!.mIsDetach) {
            VLog2.info(logTag, "showTriggerPkInvteDialog =  已经在邀请中了，就不在展示邀请了；")
            return
        }

        triggerPkInviteDialog = TriggerPKInviteDialog.newInstance()
        //自己
        val selfAnchorInfo = LinkMicPKManager.getInstance().getSelfAnchorInfo()
        //对方
        val pkAnchors = AnchorInfo().apply {

            userName = inviteHolder?.anchor?.anchorNickName
            userAvatar = inviteHolder?.anchor?.anchorUserIcon
            userID = inviteHolder?.anchor?.anchorUserId
        }
        triggerPkInviteDialog?.setAnchors(selfAnchorInfo, pkAnchors)

        //点击取消按钮时
        triggerPkInviteDialog?.setOnLinkCancelClickListener(
            TriggerPkInviteCancelListener(this, inviteHolder))
        // The dialog is shown only when mControlFragment exists; otherwise it is created and
        // stored but never shown.
        helperBean?.mControlFragment?.let {

            triggerPkInviteDialog?.show(it.childFragmentManager, "showTriggerPkInvteDialog")
            VLog2.info(logTag, "showTriggerPkInvteDialog 展示出来了")
        }
    }

    /**
     * 主动邀请PK时, 结束邀请PK邀请弹窗
     */
    fun dismissTriggerPkInviteDialog(inviteHolder: InviteAnchorHolder?) {
        // Dismisses the underlying Dialog directly rather than the fragment, then always drops the
        // reference.
        if (triggerPkInviteDialog != null) {
            if (triggerPkInviteDialog?.dialog != null && triggerPkInviteDialog?.dialog!!.isShowing) {
                triggerPkInviteDialog?.dialog!!.dismiss()
            }
        }
        if (triggerPkInviteDialog != null) {
            triggerPkInviteDialog = null
        }
    }


    /**
     * 连麦按钮切换红点状态
     */
    internal fun updateLinkMicRedPoint(isPK: Boolean, cancleVisible: Boolean) {
        // Three cases: link-mic connected hides the point, a PK event hides it, and otherwise
        // cancleVisible decides. onRequestC2ZB calls this with (false, true) to show it.
        helperBean?.rootView?.let {
            if (linkMicConnected) {
                it.findViewById<View>(R.id.zb_zhub_linkmic_redpoint).setVisible(false)
                return
            }

            if (isPK) {
                it.findViewById<View>(R.id.zb_zhub_linkmic_redpoint).setVisible(false)
            } else {
                it.findViewById<View>(R.id.zb_zhub_linkmic_redpoint).setVisible(cancleVisible)
            }
        }
    }

    /**
     * 显示操作面板Fragment
     */
    private fun showOperationFragment() {
        // Created once, with this helper as the dismiss control and the view and visibility
        // interfaces from helperBean.
        if (operationFragment == null) {
            operationFragment = ZhuboOperationFragment.newInstance()?.apply {
                setIDialogFragmentControl(this@ZhuboRoomControllHelper)
                setIZhuBoView(helperBean?.zhuboViewControl)
                setIZhuboFunctionVisibility(helperBean?.mIZhuboFunctionVisibility)
            }
        }

        helperBean?.mControlFragment?.let {
            // Both flags are refreshed on each open. Message display falls back to true and the ad
            // switch falls back to false when the data is missing.
            operationFragment?.mMsgShow = (helperBean?.mControlFragment?.ismMsgShow() ?: true)
            operationFragment?.mADShow = (
                liveRoomData?.liveRoom?.isOpenAd ?: false)
            operationDialogFragment = DialogFragmentBase.attachBottomDialog(it.activity,
                it.childFragmentManager, operationFragment)
        }
    }

    /**
     * 刷新直播间控制按钮的显示状态
     */
    fun updateRoomControls(online: Boolean) {
        // These three views follow the online flag directly.
        helperBean?.rootView?.let {
            it.findViewById<TextView>(R.id.zb_zhub_bt_reverse_camera).setVisible(online)
            it.findViewById<TextView>(R.id.zb_zhub_bt_lvjing).setVisible(online)
            it.findViewById<TextView>(R.id.zb_zhub_bt_msg_control).setVisible(online)
        }
    }

    /**
     * Called back by the operation panel to close its bottom sheet; dismissAllowingStateLoss
     * tolerates an already-saved state.
     */
    override fun dissmiss() {
        operationDialogFragment?.dismissAllowingStateLoss()
    }

    /**
     * 推荐卡片数据走开播相关的消息
     * 主播间的直播卡片属性
     */
    fun showShoppingBagAnimation(p: CustomMessageData?) {
        // Null data is ignored. Otherwise the data is stored first, so the Lottie end listener in
        // initView can show the same card.
        if (p == null) {
            return
        }
        helperBean?.rootView?.let {
            recommendCardData = p
            // lastShowTime is whatever the previous animation end recorded, or 0 before any.
            ShoppingBagAnimationUtils.animation(
                it.findViewById<LottieAnimationView>(R.id.zb_zhub_lottie_view), lastShowTime, {
                helperBean?.mControlFragment?.showRecomendCardInfo(p)
            })
        }

    }

    /**
     * Returns false when helperBean or zhuboViewControl is null; otherwise it defers to
     * ActivityUtils.isActivityAlive on the page activity.
     */
    internal fun isPageAlive(): Boolean {
        helperBean?.zhuboViewControl?.let {
            return ActivityUtils.isActivityAlive(it.getPageActivity())
        }
        return false
    }

    private fun dismissRedPacketDialog() {
        // Only closes the confirmation dialog while the page is alive and the dialog is showing.
        if (isPageAlive() && redPacketDialog != null && redPacketDialog!!.isShowing) {
            redPacketDialog!!.dismiss()
        }
    }

    /**
     * 初始化配置
     */
    fun setup() {
        if (isPageAlive()) {
            helperBean?.zhuboViewControl?.let {

                // Both margins scale with screen width. For example, at 1080 px the top margin is
                // 119 and the bottom margin is 154.
                val controlHeight =
                    (DensityUtils2.getScreenWidth(helperBean?.zhuboViewControl?.getPageContext()) * 0.111f).toInt()
                val bottomHeight =
                    (DensityUtils2.getScreenWidth(helperBean?.zhuboViewControl?.getPageContext()) * 0.143f).toInt()

                //设置连麦的边距
                linkMicLayout?.let {
                    val layoutParams = linkMicLayout?.layoutParams
                    // Margins are written only when the layout sits in a RelativeLayout. The
                    // params object is changed in place without a new setLayoutParams call.
                    if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.topMargin = controlHeight
                        layoutParams.bottomMargin = bottomHeight
                    }
                }
            }
        }

        // The user callback's userId is the anchor's own id here and in the kick and
        // click checks below. These uses must stay on the same value, or the anchor could act on
        // its own view.
        pkLayout?.setMySelfUserId(
            GZhiboBusConfig.getInstance().getUserCallback().userId)

        //初始化连麦配置
        GLinkMicManager.getInstance().setup(helperBean?.mControlFragment?.activity,
            linkMicLayout, pkLayout, object : LinkMicView.OnRoomViewListener {
            // Tapping any view other than the anchor's own opens the cancel or user-info dialog
            // for that user.
            override fun onKickUser(currentView: View?, userId: String?, liveRoomId: String?,
                                    isPKView: Boolean) {
                if (isPageAlive()) {
                    if (GZhiboBusConfig.getInstance()
                            .getUserCallback().userId != userId) {//主播不可踢自己
                        showLinkCancelOrUserInfoDialog(userId)
                    }
                }
            }

        }, object : IMLVBLiveRoomLinkMicListener {


            override fun onAnchorEnter(member: AnchorInfo) {
                if (!isPageAlive()) {
                    return
                }
            }

            override fun onReceiveSeiMessage(payloadType: Int, data: ByteArray) {
                if (!isPageAlive()) {
                    return
                }
            }

            override fun onAnchorExit(member: AnchorInfo) {
                if (!isPageAlive()) {
                    return
                }
            }

            override fun recoverRoomLinkMic(anchorInfo: AnchorInfo) {
                if (!isPageAlive()) {
                    return
                }
            }

            // The flag is set before the liveness check, so it stays current even when the page is
            // gone. Only the UI refresh is skipped.
            override fun userStateChange(state: Int) {
                VLog2.info(logTag, "连麦状态发生变化 state $state")
                setLinkMicOngoing(state == 1)
                if (!isPageAlive()) {
                    return
                }
                updateLinkMicButtons()
                dismissLinkDialogs()
            }

            override fun onRequestZB2C(anchorInfo: AnchorInfo, reason: String, applyId: String) {
            }

            override fun onVideoAudioPlaying(userId: String?, openVideo: Boolean,
                                             openAudio: Boolean) {
                if (!isPageAlive()) {
                    return
                }
            }

            // An audience link request only lights the red point; the request itself is not queued
            // here.
            override fun onRequestC2ZB(anchorInfo: AnchorInfo, reason: String, isVideo: Boolean,
                                       applyId: String) {
                if (!isPageAlive()) {
                    return
                }
                VLog2.info(logTag, "主播收到观众连麦请求 userName = ${anchorInfo.userName}")
                updateLinkMicRedPoint(false, true)
            }

            override fun onKickoutJoinAnchor() {
            }
        })
    }

    /**
     * Registers the PK listener with LinkMicPKManager, then sizes the PK root view from screen
     * width.
     */
    fun initPkView() {
        VLog2.info(logTag,
            " initPKView 初始化连线，PK 布局， 当前 LineOrPkInviteQueue size = ${lineOrPkInviteQueue.size}")
        //初始化PK配置
        LinkMicPKManager.getInstance().init(helperBean?.mControlFragment?.activity,
            pkLayout, object : PKView.LayoutCallBack {
            override fun onItemClick(currentView: View?, userId: String?, liveRoomId: String?) {
                if (isPageAlive()) {
                    if (GZhiboBusConfig.getInstance()
                            .getUserCallback().userId != userId) {//主播不可点击自己
                        showUserInfoDialog(userId)
                    }
                }
            }
        }, object : IMLVBLiveRoomPKListener {

            // push adds to the head of the LinkedList, and showPkInvitedDialog polls from the
            // head. If invites A then B arrive, B is shown first.
            override fun onRequestRoomLineLinkMic(anchorInfo: AnchorInfo, roomID: String,
                                                  applyId: String) {
                if (!isPageAlive()) {
                    return
                }
                val lineOrPkInviteBean = LineOrPkInviteBean()
                lineOrPkInviteBean.anchorInfo = anchorInfo
                lineOrPkInviteBean.roomID = roomID
                lineOrPkInviteBean.applyID = applyId
                lineOrPkInviteBean.type = LineOrPkInviteBean.LINE_TYPE
                lineOrPkInviteQueue.push(lineOrPkInviteBean)
                VLog2.info(logTag,
                    "接收到主播连麦请求 mZhuboLineOrPkInviteQueue size = ${lineOrPkInviteQueue.size}")
                showPkInvitedDialog()
            }

            override fun onQuitRoomLineLinkMic(anchorInfo: AnchorInfo?, roomID: String?) {
                if (!isPageAlive()) {
                    return
                }
            }

            // Same as the line request above, but the invite is tagged PK_TYPE, which later routes
            // accept and reject to the PK calls.
            override fun onRequestRoomPK(anchorInfo: AnchorInfo, roomID: String,
                                         applyId: String) {
                if (!isPageAlive()) {
                    return
                }
                val lineOrPkInviteBean = LineOrPkInviteBean()
                lineOrPkInviteBean.anchorInfo = anchorInfo
                lineOrPkInviteBean.roomID = roomID
                lineOrPkInviteBean.applyID = applyId
                lineOrPkInviteBean.type = LineOrPkInviteBean.PK_TYPE
                lineOrPkInviteQueue.push(lineOrPkInviteBean)
                VLog2.info(logTag,
                    "接收到主播PK请求 mZhuboLineOrPkInviteQueue size = ${lineOrPkInviteQueue.size}")
                showPkInvitedDialog()
            }

            // Any anchor entering the PK room closes an invite dialog that is still showing.
            override fun onAnchorEnter(member: AnchorInfo) {
                if (isPageAlive()) {
                    if (linePkInvitedDialog != null && linePkInvitedDialog?.dialog != null && linePkInvitedDialog!!.dialog!!.isShowing) {
                        linePkInvitedDialog?.dialog!!.dismiss()
                    }
                }

            }

            override fun onAnchorExit(member: AnchorInfo) {
                if (!isPageAlive()) {
                    return
                }
            }

            override fun onQuitRoomPK(anchorInfo: AnchorInfo, roomId: String) {
                if (!isPageAlive()) {
                    return
                }
            }

            override fun recoverRoomLineLinkMicPK(isPK: Boolean, mainAnchorInfo: AnchorInfo) {
            }

            // States 1, 3 and 4 set inPk; state 2 sets inLinkMicPk; any other value clears both.
            // Both flags are set before the liveness check.
            override fun userStateChange(state: Int) {
                VLog2.info(logTag, "连线orPK 状态发生变化 state $state")
                setInPk(isStateActive(state))
                setInLinkMicPk(isStateTwo(state))

                if (!isPageAlive()) {
                    return
                }
                updateLinkMicButtons()
                dismissLinkDialogs()
                // The resize waits 500 ms so the PK layout has time to be placed before its screen
                // position is read. It is scheduled only until one resize succeeds.
                if (!isCommentListAdjusted() && (isInPk() or isInLinkMicPk())) {
                    handler.sendMessageDelayed(
                        Message.obtain().apply { what = MSG_ADAPTER_COMMENTLIST_HEIGHT }, 500)
                }

                // Ads are hidden during any PK and shown again when both PK flags are false.
                updateAdViewVisibility(isInPk() || isInLinkMicPk())
            }

            override fun onPKGiftValue(pKgifts: MLVBLiveRoomImpl.PKgifts) {
                if (!isPageAlive()) {
                    return
                }
            }
        })

        if (isPageAlive()) {

            helperBean?.zhuboViewControl?.let {
                val pkLayoutRatios = getPkLayoutRatios(it.getPageContext())
                // With a 1080 px screen, a normal device gives height 205.2 and width 442.8, and a
                // fold screen gives 162 and 334.8.
                val height =
                    DensityUtils2.getScreenWidth(helperBean?.zhuboViewControl?.getPageContext()) * pkLayoutRatios[0]
                val width =
                    DensityUtils2.getScreenWidth(helperBean?.zhuboViewControl?.getPageContext()) * pkLayoutRatios[1]
                LinkMicPKManager.getInstance().updateRootViewParams(height, width)
            }
        }
    }

    /**
     * Index 0 is the height ratio and index 1 is the width ratio, both applied to screen width.
     * Fold screens get the smaller pair.
     */
    private fun getPkLayoutRatios(context: Context): Array<Float> {
        //折叠屏时使用较小的比例
        val isFoldScreen = DensityUtil.isFoldScreen(context)
        return arrayOf(if (isFoldScreen) 0.150f else 0.19f, if (isFoldScreen) 0.310f else 0.410f)


    }

    /**
     * 调整聊天列表的高度，让其不要覆盖连线的主播的头像
     */
    private fun adjustCommentListHeight() {
        // The avatar bottom is the PK layout's screen y, plus the width ratio times screen width,
        // plus the status bar height. For example, y 300 + 0.41×1080 + 72 gives 814.8.
        helperBean?.rootView?.let {
            //获取连线的主播头像的位置
            val anchorLocation = IntArray(2)
            pkLayout?.getLocationOnScreen(anchorLocation)//获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
            val pkLayoutRatios = getPkLayoutRatios(it.getContext())
            //计算连线主播头像展示的底部位置
            val anchorBottomLocation =
                anchorLocation[1] + pkLayoutRatios[1] * DensityUtils2.getScreenWidth(
                    it.context) + StatusBarUtils.getStatusBarHeight(
                    it.context)

            VLog2.info(logTag,
                " anchorBottomLocation = $anchorBottomLocation  array[0] = ${pkLayoutRatios}[0]  array[1] = ${pkLayoutRatios}[1]")
            //获取聊天列表的位置
            val commentListLocation = IntArray(2)
            it.findViewById<RecyclerView>(R.id.zb_lv_im_msg)
                .getLocationOnScreen(commentListLocation)
            val commentListTop = commentListLocation[1]
            VLog2.info(logTag, "comment list y = $commentListTop")
            //相差的差值
            if (commentListTop < anchorBottomLocation) {
                // Continuing the example, a list top of 700 and a 6 dp gap of 18 px give 96. A 600
                // px list then drops to 504. When the list already starts below the avatar,
                // nothing changes and commentListAdjusted stays false.
                var differenceValue =
                    (anchorBottomLocation - commentListTop - DensityUtils2.dip2px(it.context, 6f)).toInt()
                var desireHeight = it.findViewById<RecyclerView>(R.id.zb_lv_im_msg).height - differenceValue
                VLog2.info(logTag,
                    "comment differenceValue differenceValue = $differenceValue  desireHeight = $desireHeight")

                val layoutParams = it.findViewById<RecyclerView>(R.id.zb_lv_im_msg).layoutParams
                layoutParams.height = desireHeight
                it.findViewById<RecyclerView>(R.id.zb_lv_im_msg).layoutParams = layoutParams
                commentListHeight = desireHeight
                commentListAdjusted = true
            }
        }

    }

    /**
     * During link-mic only the link dialog is closed. During either PK mode both are closed. When
     * idle, nothing is closed.
     */
    private fun dismissLinkDialogs() {
        if (linkMicOngoing) {
            linkDialogFragment?.let {
                if (it.isVisible) {
                    it.dismissAllowingStateLoss()
                }
            }
        } else if (inPk or inLinkMicPk) {
            pkDialogFragment?.let {
                if (it.isVisible) {
                    it.dismissAllowingStateLoss()
                }
            }

            linkDialogFragment?.let {
                if (it.isVisible) {
                    it.dismissAllowingStateLoss()
                }
            }
        }

    }

    /**
     * 更新直播间数据
     */
    fun updateLiveRoomData(data: LiveRoomInfoResponse.LiveRoomData?) {
        // Data is stored even when the page is dead, so later red packet and ad requests still see
        // it; only the button refresh is skipped.
        liveRoomData = data
        if (isPageAlive()) {
            helperBean?.rootView?.let {
                val imageButton = it.findViewById<ImageButton>(R.id.zb_zhub_bottom_redpacket)
                if (imageButton != null) {
                    imageButton.setVisible(data?.liveRoom?.isOpenRedpacket ?: false)
                }
                val bottom_pk = it.findViewById<ImageButton>(R.id.zb_zhub_bottom_pk)
                if(bottom_pk != null){
                    // The PK button shows only when the room allows PK and the visibility
                    // interface agrees. A missing room or interface hides it.
                    var isOpenPk = data?.liveRoom?.isOpenPk ?: false
                    var isEnable = if(isOpenPk){
                        helperBean?.mIZhuboFunctionVisibility?.isPkVisible() ?: false
                    }else{
                        false
                    }
                    bottom_pk.setVisible(isEnable)
                }
                val layoutLinkMic = it.findViewById<RelativeLayout>(R.id.zb_zhub_bottom_linkmic_ly)
                if(layoutLinkMic != null){
                    var isOpenMic= data?.liveRoom?.isOpenMic ?: false
                    var isEnableMC = if(isOpenMic){
                        helperBean?.mIZhuboFunctionVisibility?.isLinkMicVisible() ?: false
                    }else{
                        false
                    }
                    layoutLinkMic.setVisible(isEnableMC)
                }
                // Camera visibility depends only on the visibility interface, not on room data.
                val button = it.findViewById<ImageButton>(R.id.zb_zhub_bottom_camera)
                if(button != null){
                    var isCameraShow = helperBean?.mIZhuboFunctionVisibility?.isCameraVisible() ?: false
                    button.setVisible(isCameraShow)
                }
            }

        }
    }

    /**
     * 连线对话框根据连线状态显示或者隐藏
     */
    private fun updateLinkMicButtons() {
        // Link-mic ongoing forbids the PK button, and either PK mode forbids the link-mic button.
        // When idle, both buttons are enabled with their normal icons.
        if (isPageAlive()) {
            helperBean?.rootView?.let { view ->
                when {
                    linkMicOngoing -> {
                        view.findViewById<ImageButton>(R.id.zb_zhub_bottom_linkmic)?.setBackgroundResource(
                            R.drawable.zb_zhub_bottom_linkmic)
                        view.findViewById<RelativeLayout>(
                            R.id.zb_zhub_bottom_linkmic_ly)?.isEnabled = true
                        view.findViewById<ImageButton>(
                            R.id.zb_zhub_bottom_pk)?.setBackgroundResource(
                            R.drawable.zb_zhub_forbiddenpk_icon)
                        view.findViewById<ImageButton>(R.id.zb_zhub_bottom_pk)?.isEnabled = false
                    }
                    inPk or inLinkMicPk -> {
                        view.findViewById<ImageButton>(
                            R.id.zb_zhub_bottom_linkmic)?.setBackgroundResource(
                            R.drawable.zb_zhub_forbiddenlinkmic_icon)
                        view.findViewById<RelativeLayout>(
                            R.id.zb_zhub_bottom_linkmic_ly)?.isEnabled = false
                        view.findViewById<ImageButton>(R.id.zb_zhub_bottom_pk)
                            ?.setBackgroundResource(R.drawable.zb_zhub_bottom_pk_icon)
                        view.findViewById<ImageButton>(R.id.zb_zhub_bottom_pk)?.isEnabled = true
                    }
                    else -> {
                        view.findViewById<ImageButton>(
                            R.id.zb_zhub_bottom_linkmic)?.setBackgroundResource(
                            R.drawable.zb_zhub_bottom_linkmic)
                        view.findViewById<RelativeLayout>(
                            R.id.zb_zhub_bottom_linkmic_ly)?.isEnabled = true
                        view.findViewById<ImageButton>(R.id.zb_zhub_bottom_pk)
                            ?.setBackgroundResource(R.drawable.zb_zhub_bottom_pk_icon)
                        view.findViewById<ImageButton>(R.id.zb_zhub_bottom_pk)?.isEnabled = true
                    }
                }
            }
        }

    }

    /**
     * 显示被邀请连麦或PK的邀请对话框
     */
    private fun showPkInvitedDialog() {
        VLog2.info(logTag,
            "进入了 showPkInvitedDialog()方法, 当前是否有邀请对话框正式展示 result = ${linePkInvitedDialog?.dialog?.isShowing}， mZhuboLineOrPkInviteQueue size = ${lineOrPkInviteQueue.size}")
        // A random PK dialog that is still open is closed before any invite is shown.
        if (randomPkInviteDialog?.dialog?.isShowing == true) {
            randomPkInviteDialog?.dismissAllowingStateLoss()
        }
        // While an invite dialog is showing, the new invite stays queued; showNextPkInvite picks
        // it up after the current one is resolved.
        if (linePkInvitedDialog != null && linePkInvitedDialog!!.dialog != null && linePkInvitedDialog!!.dialog?.isShowing!!) {
            return
        }
        // Takes the newest queued invite, as explained at the push calls.
        val lineOrPkInviteBean = lineOrPkInviteQueue.poll()
        val isLineInvite = lineOrPkInviteBean.type == LineOrPkInviteBean.LINE_TYPE
        if (lineOrPkInviteBean == null) {
            return
        }
        // The dialog receives the current pkConnected value along with the invite.
        linePkInvitedDialog = LinePkInvitedDialog.newInstance(-1, pkConnected, lineOrPkInviteBean)
        linePkInvitedDialog?.setInviteClickListener(object :
            LinePkInvitedDialog.OnLinkInviteClickListener {
            // If any link or PK is running, a confirmation comes first; otherwise the invite is
            // accepted right away.
            override fun onConfirmClick() {
                if (isPageAlive()) {
                    if (isInPk() or isInLinkMicPk() or linkMicOngoing) {
                        showLinkPkConfirmDialog(lineOrPkInviteBean, isLineInvite)
                    } else {
                        helperBean?.let { acceptAfterCloseLinkMic(lineOrPkInviteBean, isLineInvite, it) }

                    }
                }
            }

            override fun onCancelClick() {
                if (isPageAlive()) {
                    VLog2.info(logTag, "邀请对话框 用户点击了取消 ")
                    dismissLinePkInvitedDialog()
                    rejectLinkMicOrPk(lineOrPkInviteBean, isLineInvite)
                }
            }

            // Checking the box clears every waiting invite and closes the dialog. No reject call
            // is sent for the cleared invites.
            override fun check(isCheck: Boolean) {
                pkConnected = isCheck
                if (isCheck) {
                    if (isPageAlive()) {
                        //把队列清空
                        if (lineOrPkInviteQueue.size > 0) {
                            lineOrPkInviteQueue.clear()
                        }
                        dismissLinePkInvitedDialog()
                    }
                }
            }

            // On countdown end, the confirmation dialog and the invite dialog are closed, then the
            // invite is rejected. The reject result then moves on to the next queued invite.
            override fun endTime() {
                if (isPageAlive()) {
                    VLog2.info(logTag,
                        "邀请对话框 倒计时结束 threadName = ${Thread.currentThread().name}")
                    //先把邀请对话框关闭，后边如果还有，就接着在展示。
                    dismissRedPacketDialog()
                    dismissLinePkInvitedDialog()
                    rejectLinkMicOrPk(lineOrPkInviteBean, isLineInvite)
                }
            }


        })
        helperBean?.mControlFragment?.let {
            linePkInvitedDialog?.show(it.childFragmentManager, "linePkInviteBean")
        }
    }

    /**
     * 消除邀请对话框。
     */
    private fun dismissLinePkInvitedDialog() {
        // Goes through the fragment and allows state loss, and acts only while the page is alive
        // and the dialog is showing.
        if (isPageAlive()) {
            if (linePkInvitedDialog != null) {
                if (linePkInvitedDialog?.dialog != null && linePkInvitedDialog?.dialog?.isShowing!!) {
                    linePkInvitedDialog?.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 拒绝连麦或者PK
     */
    private fun rejectLinkMicOrPk(lineOrPkInviteBean: LineOrPkInviteBean?, isLineInvite: Boolean) {
        VLog2.info(logTag, "邀请对话框 拒绝 isLineInvite =  $isLineInvite")
        // Line invites use rejectLineLinkMic and PK invites use rejectPK. Both pass the invite's
        // applyID and the inviter's userID.
        if (isLineInvite) {
            LinkMicPKManager.getInstance()
                .rejectLineLinkMic(lineOrPkInviteBean?.applyID, lineOrPkInviteBean?.anchorInfo?.userID,
                    createLinkPkCallback(lineOrPkInviteBean, isLineInvite, false))
        } else {
            LinkMicPKManager.getInstance().rejectPK(lineOrPkInviteBean?.anchorInfo?.userID, "",
                lineOrPkInviteBean?.applyID, createLinkPkCallback(lineOrPkInviteBean, isLineInvite, false))
        }
    }

    /**
     * 返回此次处理请求的处理回调通知。
     */
    private fun createLinkPkCallback(lineOrPkInviteBean: LineOrPkInviteBean?, isLineInvite: Boolean,
                                     isAccept: Boolean): RequestCallBack {

        // A successful accept closes the dialog and drops every remaining invite. A successful
        // reject, or any error, moves on to the next queued invite.
        return object : RequestCallBack {
            override fun onSuccess() {
                if (isPageAlive()) {
                    VLog2.info(logTag,
                        "getLinePkCallback isLineInvite = $isLineInvite, isAccept = $isAccept")
                    if (isAccept) {
                        dismissLinePkInvitedDialog()
                        //把队列清空
                        if (lineOrPkInviteQueue.size > 0) {
                            lineOrPkInviteQueue.clear()
                        }
                    } else {
                        showNextPkInvite()
                    }
                }

            }

            override fun onError(errorCode: String?, errorInfo: String?) {
                if (isPageAlive()) {
                    VLog2.info(logTag,
                        "getLinePkCallback isLineInvite = $isLineInvite, isAccept = $isAccept")
                    if (isAccept) {
                        showNextPkInvite()
                    } else {
                        showNextPkInvite()
                    }
                }

            }
        }
    }

    /**
     * 主播在连线PK中
     */
    private fun showLinkPkConfirmDialog(linePkInviteBean: LineOrPkInviteBean?, isLineInvite: Boolean) {
        // Asks before ending the current link. Only the positive button leads to
        // acceptAfterCloseLinkMic; cancelling leaves the invite dialog as it was.
        if (!isPageAlive()) {
            return
        }
        helperBean?.zhuboViewControl?.let {
            redPacketDialog = CommonDialogBuilder(it.getPageContext()).setTitle("是否结束当前连线？")
                .setCancelable(true).setCanceledOnTouchOutside(true).setPositiveText("提交").setPositiveTextColor(
                    ZhuboConfigThemeUtils.getThemeColor(it.getPageContext())).setNegativeText(
                    "取消").setContent("接受新的邀请需退出当前连线\n进行中的PK将视为弃权认输")
                .setPositiveClickListener(object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        VLog2.info(logTag,
                            "邀请对话框 二次对话框 确认 isLineInvite =  $isLineInvite")
                        acceptAfterCloseLinkMic(linePkInviteBean, isLineInvite, helperBean)
                    }
                })
                .build()
            redPacketDialog?.show()
        }

    }

    /**
     * 先关闭连线或PK连线，再接受新请求。
     */
    private fun acceptAfterCloseLinkMic(linePkInviteBean: LineOrPkInviteBean?,
                                        isLineInvite: Boolean, mHelperBean: ZhuboControlHelperBean?) {
        // When anything is running, every current link is kicked first, and the invite is accepted
        // only in the kick's success callback. When idle, the invite is accepted directly.
        if (linkMicOngoing || inLinkMicPk || inPk) {
            //关闭邀请弹窗
            linePkInvitedDialog?.dismissAllowingStateLoss()
            GLinkMicManager.getInstance().kickAllLinkMic(object : RequestCallBack {
                override fun onSuccess() {
                    if (isPageAlive()) {
                        VLog2.info(logTag, "closeAllLinkMic onSuccess")
                        acceptLinkMikOrPk(linePkInviteBean, isLineInvite)
                    }
                }

                // A failed kick shows the error, closes the confirmation and moves to the next
                // invite. The current invite is not rejected here.
                override fun onError(errorCode: String?, errorInfo: String?) {
                    if (isPageAlive()) {
                        VLog2.info(logTag, "closeAllLinkMic onError")
                        mHelperBean?.mIView?.showToast(errorInfo)
                        dismissRedPacketDialog()
                        showNextPkInvite()
                    }
                }
            })
        } else {
            acceptLinkMikOrPk(linePkInviteBean, isLineInvite)
        }

    }

    /**
     * 判断当前队列中是否还有未处理的连麦PK邀请，有则继续展示，无着，则不在展示
     */
    private fun showNextPkInvite() {
        // Closes the current dialog first, so that showPkInvitedDialog's "already showing" check
        // can let the next invite through.
        dismissLinePkInvitedDialog()
        VLog2.info(logTag, "当前邀请队列 大小 =  ${lineOrPkInviteQueue.size}")
        if (lineOrPkInviteQueue.size > 0) {
            showPkInvitedDialog()
        }

    }

    /**
     * 接受连麦或PK请求
     */
    private fun acceptLinkMikOrPk(linePkInviteBean: LineOrPkInviteBean?, isLineInvite: Boolean) {
        // The invite dialog is closed before the request is sent. The request's callback then
        // clears the queue on success.
        VLog2.info(logTag, "acceptLinkMikOrPk isLineInvite = $isLineInvite")
        linePkInvitedDialog?.dismissAllowingStateLoss()

        if (isLineInvite) {
            //接受连线申请
            LinkMicPKManager.getInstance()
                .acceptLineLinkMic(linePkInviteBean?.applyID, linePkInviteBean?.anchorInfo?.userID,
                    createLinkPkCallback(linePkInviteBean, isLineInvite, true))
        } else {
            //接受PK申请
            LinkMicPKManager.getInstance().acceptPK(linePkInviteBean?.anchorInfo?.userID, "",
                linePkInviteBean?.applyID, createLinkPkCallback(linePkInviteBean, isLineInvite, true))
        }
    }

    /**
     * 显示连线取消与个人信息对话框
     */
    private fun showLinkCancelOrUserInfoDialog(userId: String?) {
        if (!CheckFastClick.isFastClick()) {
            val linkCancelDialog = LinkCancelDialog.newInstance()
            helperBean?.mControlFragment?.let {
                linkCancelDialog.show(it.childFragmentManager, "linkCancelOrUserinfo")
                // The click listener is attached after show and carries this helper, the dialog
                // and the user id, with null mapped to an empty string.
                linkCancelDialog.setClickListener(
                    LinkCancelClickListener(this, linkCancelDialog, userId ?: ""))
            }
        }
    }

    /**
     * 展示用户信息对话框
     */
    internal fun showUserInfoDialog(userId: String?) {
        // A new dialog is created on every non-fast click and shown only when mControlFragment
        // exists.
        if (!CheckFastClick.isFastClick()) {
            var linkUserInfoDialog = LinkUserInfoDialog.newInstance(0, userId, "")
            helperBean?.mControlFragment?.let {
                linkUserInfoDialog?.show(it.childFragmentManager, "userinfo")
            }
        }

    }

    /**
     * 直播控制器，底部按钮状态
     */
    fun setLinkStates(isLinkMicConnected: Boolean, isPkConnected: Boolean) {
        // Both values are stored as given; the red point reads linkMicConnected, and new invite
        // dialogs read pkConnected.
        this.linkMicConnected = isLinkMicConnected
        this.pkConnected = isPkConnected
    }

    /**
     * 显示广告Fragment
     */
    fun showADFragment() {

        val zhuboADFragment = ZhuboADFragment.newInstance()!!
        var zhuboAdvertisingListRequest = ZhuboAdvertisingListRequest()

        // The room id is sent as a string, or as an empty string when no room data has been loaded
        // yet.
        zhuboAdvertisingListRequest.liveRoomId =
            this.liveRoomData?.liveRoom?.id?.toString() ?: ""
        zhuboAdvertisingListRequest.type = 2
        // The fragment's dismiss callback closes the fragment itself and is passed together with
        // the request.
        zhuboADFragment.setIDialogFragmentControl(
            object : DismissCallback {
                override fun dissmiss() {
                    zhuboADFragment.dismissAllowingStateLoss()
                }
            }
            , zhuboAdvertisingListRequest)
        helperBean?.mControlFragment?.let {
            zhuboADFragment?.show(it.childFragmentManager, "ADFragment")
        }
    }

    /**
     * 是否可发红包
     */
    fun isRedPacketEnabled(): Boolean {
        return redPacketEnabled
    }

    fun setRedPacketEnabled(enabled: Boolean) {
        redPacketEnabled = enabled
    }


    /**
     * 更新广告列表
     */
    fun updateAdvertising(advertisingList: List<LiveAd>) {

        helperBean?.rootView?.let {
            // An empty list hides the ad view. Otherwise the data is set and the view shows only
            // while neither PK flag is true.
            if (ListUtils.isEmpty(advertisingList)) {
                it.findViewById<LiveRoomAdView>(R.id.zb_anchor_ad_view)?.let { view ->
                    view.setVisible(false)
                }
                return
            } else {
                val isPK = inPk || inLinkMicPk
                //设置广告数据
                it.findViewById<LiveRoomAdView>(R.id.zb_anchor_ad_view)?.setAdData(advertisingList, 1)

                it.findViewById<LiveRoomAdView>(R.id.zb_anchor_ad_view)?.let { view ->
                    view.setVisible(!isPK)
                }
                return
            }
        }

    }

    fun updateAdViewVisibility(isPK: Boolean) {
        helperBean?.rootView?.let {
            it.findViewById<LiveRoomAdView>(R.id.zb_anchor_ad_view)?.let { view ->
                view.setVisible(!isPK)
            }
        }
    }

    fun loadGreenScreen() {

        // streamType falls back to -1 when the room config is missing; the production flag comes
        // from the global environment.
        val iGetCreateZhiboRoomConfig = ZhuboConfigUtils.getIGetCreateZhiboRoomConfig()
        var streamType = iGetCreateZhiboRoomConfig?.usedByH5Type ?: -1
        greenScreenFetch = GreenScreenFetch()
        greenScreenFetch?.let {
            var env = GZhiboBusConfig.getInstance().environment.isProduction()
            it.fetch(env, streamType, object : IGreenScreeCallBack {
                // A successful fetch hands its data to dealGreenScreen, which does the liveness
                // and UI-thread work.
                override fun onSuccess(data: String) {
                    dealGreenScreen(data)
                }

                override fun onFailded(msg: String?) {

                }
            })
        }
    }

    /**
     * Returns early if the page is gone or greenScreenFetch is null. Otherwise it posts
     * DealGreenScreenRunnable to the activity's UI thread.
     */
    private fun dealGreenScreen(data: String) {
        if (!isPageAlive()) {
            return
        }
        if (greenScreenFetch == null) {
            return
        }
        helperBean?.zhuboViewControl?.let {
            val activity = it.getPageActivity()
            activity?.runOnUiThread(DealGreenScreenRunnable(activity, this, data))
        }

    }

    /**
     * Goes through the handler so that MyHandler calls showNetTipPopup when the message is
     * handled.
     */
    fun requestShowNetTipPopup() {
        handler?.let {
            it.sendEmptyMessage(MSG_SHOW_POPUPWINDOW)
        }
    }

    /**
     * The network tip is hidden during any link-mic or PK. Otherwise the text and the coloured dot
     * follow isNetTipShow.
     */
    fun updateNetStatus(isNetTipShow: Boolean) {
        if (isPageAlive()) {
            helperBean?.rootView?.let {
                if (linkMicOngoing || inPk || inLinkMicPk) {
                    //隐藏
                    it.findViewById<TextView>(R.id.zb_zhub_net_show).setVisible(false)
                } else {
                    it.findViewById<TextView>(R.id.zb_zhub_net_show).setVisible(true)
                    var drawable = if (isNetTipShow) {
                        it.findViewById<TextView>(R.id.zb_zhub_net_show).text = "网络卡顿"
                        it.resources.getDrawable(R.drawable.zb_zhub_net_wrong_dot)
                    } else {
                        it.findViewById<TextView>(R.id.zb_zhub_net_show).text = "网络良好"
                        it.resources.getDrawable(R.drawable.zb_zhub_net_good_dot)
                    }
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    it.findViewById<TextView>(R.id.zb_zhub_net_show).setCompoundDrawables(drawable,
                        null, null, null)
                }

            }
        }

    }

    /* 展示网络状态提示框*/
    fun showNetTipPopup() {
        if (isPageAlive()) {
            val bottomRight = helperBean?.rootView?.findViewById<ImageButton>(
                R.id.zb_zhub_bottom_more)
            // Without a page context nothing is shown, and a null anchor means the popup is built
            // but never shown.
            helperBean?.zhuboViewControl?.getPageContext()?.let { context ->
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.zb_zhub_show_nettip_popup, null)
                netTipPopup = PopupWindow(context).apply {
                    this.contentView = view
                    // The content is measured before width and height are set to WRAP_CONTENT; the
                    // measured size is what the offsets below use.
                    this.contentView.measure(toMeasureSpec(this.width),
                        toMeasureSpec(this.height))
                    this.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            // Dismissing the popup by any route cancels the pending auto-hide
                            // message.
                            handler.removeMessages(MSG_HIDE_POPUPWINDOW)
                        }

                    })
                }
                netTipPopup?.let {
                    it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.isOutsideTouchable = true
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    bottomRight?.let { anchor ->
                        val xOff =
                            anchor.width - it.contentView.measuredWidth + DensityUtils2.dip2px(context, 5f)
                        val yOff =
                            -(it.contentView.measuredHeight + anchor.height + DensityUtils2.dip2px(
                                context, 12f))
                        PopupWindowCompat.showAsDropDown(it, anchor, xOff, yOff,
                            Gravity.START)
                        // The popup hides itself after 5 seconds unless it is dismissed earlier.
                        handler.sendEmptyMessageDelayed(MSG_HIDE_POPUPWINDOW, 5000)
                    }
                    return
                }

            }
        }
    }

    fun dismissNetTipPopup() {
        if (netTipPopup != null && netTipPopup!!.isShowing) {
            if (isPageAlive()) {
                netTipPopup!!.dismiss()
            }
        }
    }

    /**
     * WRAP_CONTENT maps to an UNSPECIFIED spec; any other value becomes an EXACTLY spec of that
     * size.
     */
    private fun toMeasureSpec(mode: Int): Int {
        val mode2 = if (mode == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(mode), mode2)
    }


    fun saveClarity(context:Context,clarity: Int) {
        // Stores the value under a fixed key in default shared preferences; apply writes in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("zhuBoSavedClarity", clarity).apply()
    }

    /**
     * Only state 2 counts; the PK callback uses it for inLinkMicPk.
     */
    private fun isStateTwo(linkMicState: Int): Boolean {
        return linkMicState == 2
    }


    /**
     * States 1, 3 and 4 count; the PK callback uses this for inPk.
     */
    private fun isStateActive(linkMicState: Int): Boolean {
        return linkMicState == 1 || linkMicState == 3 || linkMicState == 4
    }

    companion object {
        val MSG_ADAPTER_COMMENTLIST_HEIGHT = 1
        val MSG_SHOW_POPUPWINDOW = 2
        val MSG_HIDE_POPUPWINDOW = 3
    }

    class MyHandler(host: ZhuboRoomControllHelper?) :
        WeakHostHandler<ZhuboRoomControllHelper>(host) {
        /**
         * Each of the three codes calls one host method, and any other code is ignored. The host
         * argument may be null, in which case nothing runs.
         */
        override fun handleMessageWhenServive(msg: Message?, t: ZhuboRoomControllHelper?) {
            //适配聊天列表高度
            if (msg != null && msg.what == MSG_ADAPTER_COMMENTLIST_HEIGHT) {
                t?.let {
                    it.adjustCommentListHeight()
                }
            } else if (msg != null && msg.what == MSG_SHOW_POPUPWINDOW) {
                t?.let {
                    it.showNetTipPopup()
                }
            } else if (msg != null && msg.what == MSG_HIDE_POPUPWINDOW) {
                t?.let {
                    it.dismissNetTipPopup()
                }
            }
        }
    }
}
