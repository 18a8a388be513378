/*
 * Supplies the IGetResConfig primary color from the configured text provider's theme, falling back
 * to a fixed hex string.
 */
package com.cyroza.ecmall.zhibobus.zhubo.callback

import android.content.Context
import com.cyroza.ecmall.zhibo.beauty.listener.IGetResConfig
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoTextProvider

class ResConfigProvider : IGetResConfig {
    //直播主题色
    override fun getPrimaryColor(context: Context): String {
        // The fallback is used whenever the safe-call chain yields null, such as with no ability
        // config or no text provider.
        return getZhuboTheme()?.getThemeColor(context) ?: "#B20ED3"
    }

    fun getZhuboTheme(): ZhuBoTextProvider? = GZhiboBusConfig.getInstance().getZhuboAbilityConfig()?.getTextProvider()
}
