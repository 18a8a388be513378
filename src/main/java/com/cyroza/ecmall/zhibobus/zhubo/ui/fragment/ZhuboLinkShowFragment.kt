/*
 * Shows the anchor's current link-mic or PK session and lets the anchor move it on. The
 * isZhuboLinking flag, set through newInstance, decides which LinkMicPKManager list fills an
 * eight-slot grid, which labels appear and what the main button does. While linking, that button
 * requests a PK; otherwise it quits the PK. Each successful action reports through the onConfirm
 * callback: an invite id after a PK request, or an empty string after quitting or hanging up.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyroza.bus.poster.widgets.NiceImageView
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.hideLoading
import com.cyroza.ecmall.zhibobus.ext.setVisible
import com.cyroza.ecmall.zhibobus.ext.showLoading
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestPKCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboLinkShowAdapter
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.util.CheckFastClick

class ZhuboLinkShowFragment : Fragment() {
    companion object {
        /**
         * The onConfirm default does nothing, for callers that need no result.
         */
        fun newInstance(isZhuboLinking: Boolean, onConfirm: (String?) -> Unit = {}): ZhuboLinkShowFragment = ZhuboLinkShowFragment().apply {
            this.isZhuboLinking = isZhuboLinking
            this.onConfirm = onConfirm
        }
    }

    private var isZhuboLinking = false
    /**
     * Receives the invite id from a PK request, or an empty string after quitting a PK or hanging
     * up. It is not called when a request fails.
     */
    private lateinit var onConfirm: (String?) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.zb_fragment_link_show, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linkMicPKManager = LinkMicPKManager.getInstance()
        val anchorInfo = linkMicPKManager.selfAnchorInfo
        // Loads the anchor's own avatar and falls back to the theme's default image if loading
        // fails.
        ImageManager.getInstance().with(context)
                .load(anchorInfo.userAvatar).error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
                .into(requireView().findViewById<NiceImageView>(R.id.zb_img_link_self_ava))

        // Linking mode shows linkMicAnchors and offers to start a PK. Otherwise pkAnchors are
        // shown and the same button ends the PK.
        val linkedUsers = if (isZhuboLinking) {
            linkMicPKManager.linkMicAnchors.also {
                requireView().findViewById<TextView>(R.id.zb_link_self_linking).text = "正在连线..."
                requireView().findViewById<TextView>(R.id.zb_tv_link_start_pk).text = "发起PK"
            }
        } else {
            linkMicPKManager.pkAnchors.also {
                requireView().findViewById<TextView>(R.id.zb_link_self_linking).text = "正在PK..."
                requireView().findViewById<TextView>(R.id.zb_tv_link_start_pk).text = "结束PK"
            }
        }
        // Pads the list with nulls to eight slots so the grid always shows eight cells. For
        // example, three anchors gain five nulls. With eight or more anchors the count is zero or
        // negative, so repeat adds nothing.
        repeat(8 - linkedUsers.size) {
            linkedUsers.add(null)
        }

        // Hanging up is offered only while linking, not during a PK.
        requireView().findViewById<TextView>(R.id.zb_tv_link_stop_linking).setVisible(isZhuboLinking)

        requireView().findViewById<RecyclerView>(R.id.zb_rv_link_other).run {
            ZhuboLinkShowAdapter().apply {
                bindToRecyclerView(this@run)
                setNewData(linkedUsers)
            }
        }

        // Rapid repeated taps are dropped. The loading indicator is hidden on both success and
        // error, but onConfirm runs only on success.
        requireView().findViewById<TextView>(R.id.zb_tv_link_start_pk).setOnClickListener {
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            showLoading()
            if (isZhuboLinking) {
                linkMicPKManager.requestPK(object : RequestPKCallBack {
                    override fun onSuccess(inviteId: String?) {
                        hideLoading()

                        onConfirm.invoke(inviteId)
                    }

                    override fun onError(errorCode: String?, errorInfo: String?) {
                        hideLoading()
                    }
                })
            } else {
                linkMicPKManager.quitPK(object : RequestCallBack {
                    override fun onSuccess() {
                        hideLoading()

                        onConfirm.invoke("")
                    }

                    override fun onError(errorCode: String?, errorInfo: String?) {
                        hideLoading()
                    }
                })
            }
        }

        // Hangs up without showing loading or waiting for a result, then reports an empty string
        // at once.
        requireView().findViewById<TextView>(R.id.zb_tv_link_stop_linking).setOnClickListener {
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            // 下麦
            linkMicPKManager.closeLineLinkMicSilently()
            onConfirm.invoke("")
        }
    }
}
