/*
 * Shows the link history panel: a sheet 70% of screen height that hosts one ZhuboLinkListFragment
 * in its frame container, plus a back button. newInstance sets the list type and the back callback
 * before the view is created. onViewCreated then reads them to build the child fragment and wire
 * the button.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboLinkListFragment
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil

class ZhuboLinkHistoryDialog : ZhuboFragmentBase() {
    /**
     * Lateinit: pressing back throws UninitializedPropertyAccessException unless the instance came
     * from newInstance.
     */
    private lateinit var onCancelClick: () -> Unit

    /**
     * Passed unchanged to the child list fragment; defaults to 1.
     */
    private var linkPKType: Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_dialog_link_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var root = requireView().findViewById<LinearLayout>(R.id.root_view)

        var params = root.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Same sizing as the audience dialog: full width, 70% of screen height.
        params.height = (DensityUtil.getScreenHeight(context) * 0.7).toInt()
        root.layoutParams = params

        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.zb_history_frame_container, ZhuboLinkListFragment.newInstance(linkPKType = linkPKType), "ZhuboLinkListFragment")
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of it being lost on restore.
        transaction.commitAllowingStateLoss()

        requireView().findViewById<ImageView>(R.id.zb_link_history_back).setOnClickListener {
            // The dialog does not close itself; the caller's callback decides what back does.
            onCancelClick.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(linkPKType : Int = 1, onCancelClick: () -> Unit = {}) =
            ZhuboLinkHistoryDialog().apply {
                this.linkPKType = linkPKType
                this.onCancelClick = onCancelClick
            }
    }
}
