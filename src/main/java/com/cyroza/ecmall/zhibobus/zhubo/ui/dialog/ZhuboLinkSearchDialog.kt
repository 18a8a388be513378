/*
 * Hosts the link search content inside a parent dialog. Once the view exists, it stretches its
 * root layout to full width and 70% of the screen height, then adds a ZhuboLinkContainerFragment
 * as a child, passing on the link PK type and the cancel callback. Create it through newInstance,
 * because that is the only place the lateinit callback is set.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboLinkContainerFragment
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil

class ZhuboLinkSearchDialog : ZhuboFragmentBase() {
    /**
     * Defaults to 1 unless newInstance supplies another value; it is forwarded unchanged to the
     * child container.
     */
    private var linkPKType=1
    private lateinit var onCancelClick: (() -> Unit)

    companion object {
        fun newInstance(linkPKType:Int=1,onCancelClick: (() -> Unit)={}): ZhuboLinkSearchDialog {
            val dialog = ZhuboLinkSearchDialog()
            dialog.linkPKType=linkPKType
            dialog.onCancelClick=onCancelClick
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_dialog_link_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog fills the width and 70% of the screen height
     requireView().findViewById<LinearLayout>(R.id.root_view).apply {
            val params = this.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // For example, a screen height of 2000 gives a root height of 1400.
            params.height = (DensityUtil.getScreenHeight(this@ZhuboLinkSearchDialog.context) * 0.7).toInt()
            this.layoutParams = params
        }

        val fragmentTransaction = childFragmentManager.beginTransaction()
        val fragment = ZhuboLinkContainerFragment.newInstance(linkPKType,2,onCancelClick = onCancelClick)
        // The tag lets the child be looked up later through
        // childFragmentManager.findFragmentByTag.
        fragmentTransaction.add(R.id.zb_search_frame_container, fragment, "ZhuboLinkContainerFragment")
        // This commit still runs if the state has already been saved, so the added child may be
        // missing after a restore.
        fragmentTransaction.commitAllowingStateLoss()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
