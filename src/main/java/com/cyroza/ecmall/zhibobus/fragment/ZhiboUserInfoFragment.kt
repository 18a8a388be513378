/*
 * Shows the user-info screen by inflating a fixed layout, with a factory that gives each new
 * instance an empty arguments bundle.
 */
package com.cyroza.ecmall.zhibobus.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.zhubo.view.ViewBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase

class ZhiboUserInfoFragment: ZhuboFragmentBase() {
    companion object {
        fun newInstance(pageView : ViewBase?): ZhiboUserInfoFragment? =
            ZhiboUserInfoFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.zb_zhub_cm_userinfo, container, false)
    }

}
