/*
 * Adapts DismissCallback to a ZhuboADFragment, so calling dissmiss closes that fragment with
 * dismissAllowingStateLoss.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import com.cyroza.ecmall.zhibobus.zhubo.callback.DismissCallback

class ADFragmentDismissCallback(private val adFragment: ZhuboADFragment) : DismissCallback {
    override fun dissmiss() {
        adFragment.dismissAllowingStateLoss()
    }
}
