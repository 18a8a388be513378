/*
 * Passes the given data string to the helper's GreenScreenFetch together with the activity, and
 * does nothing when that fetch is null.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.app.Activity
import com.cyroza.ecmall.zhibo.beauty.greenscreen.GreenScreenFetch

// 扣绿背景
internal class DealGreenScreenRunnable(private val activity: Activity, private val helper: ZhuboRoomControllHelper, private val data: String) :
    Runnable {
    override fun run() {
        val fetch: GreenScreenFetch? = helper.greenScreenFetch
        fetch?.dealGreenScreen(activity, data)
    }
}
