/*
 * Sets the host's primary colour as the selected colour of the beauty tab name and of every tab
 * item, then returns the same BeautyInfo. If the colour is null or empty, nothing is changed.
 */
package com.cyroza.ecmall.zhibo.beauty.utils

import android.content.Context
import android.text.TextUtils
import com.cyroza.ecmall.zhibo.beauty.listener.IGetResConfig
import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo

class BeautyConfigResUtils {
    companion object {
        @JvmStatic
        var mIGetResConfig: IGetResConfig? = null

        @JvmStatic
        fun configItemTabSelectColor(
            context: Context,
            iGetResConfig: IGetResConfig,
            beautyInfo: BeautyInfo
        ): BeautyInfo {
            if (!TextUtils.isEmpty(iGetResConfig.getPrimaryColor(context))) {
                beautyInfo.beauty_tab_name_color_select =
                    iGetResConfig.getPrimaryColor(context)
                if (beautyInfo.beautyTabList != null && beautyInfo.beautyTabList.size > 0) {
                    for (beautyTabInfo in beautyInfo.beautyTabList) {
                        beautyTabInfo.tab_item_name_color_select =
                            iGetResConfig.getPrimaryColor(context)
                    }
                }
            }
            return beautyInfo
        }
    }
}
