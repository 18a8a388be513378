/*
 * Shows a sheet 70% of screen height that hosts one ZhuboLinkShowFragment. The child is created
 * with false and a callback that dismisses the dialog enclosing this fragment.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboLinkShowFragment
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil

class ZhuboLinkMorePKDialog : ZhuboFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_dialog_link_more_pk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var root = requireView().findViewById<LinearLayout>(R.id.root_view)

        var params = root.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Full width and 70% of screen height, matching the other link dialogs.
        params.height = (DensityUtil.getScreenHeight(context) * 0.7).toInt()
        root.layoutParams = params

        val transaction = childFragmentManager.beginTransaction()
        // The callback closes the fragment that hosts this one only if that host is a
        // DialogFragmentBase. With any other parent the safe cast yields null and nothing happens.
        transaction.add(R.id.zb_more_pk_frame_container, ZhuboLinkShowFragment.newInstance(false) {
            (parentFragment as? DialogFragmentBase)?.dismissAllowingStateLoss()
        }, "ZhuboLinkShowFragment")
        // Commits even after state has been saved instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments, and the empty apply adds no setup.
         */
        fun newInstance() =
            ZhuboLinkMorePKDialog().apply {
            }
    }
}
