/*
 * Exposes the host-supplied service factory and the theme config held by the GZhiboBusConfig
 * singleton as nullable lookups. Every getter goes through iGetZhuBoAbilityConfig, which reads the
 * singleton on each call, so values set up after startup are seen. Callers get null whenever any
 * link in the chain is missing.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.liveroom.app.ThemeConfig
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoGoodsPoolProvider
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoHostCallback
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoInitCallback
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoMarker
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoServiceFactory
import com.cyroza.ecmall.zhibobus.zhubo.ZhuboGoodsPoolConfigBean

class ZhuboConfigUtils {
    companion object {
        @JvmStatic
        fun getIGetCreateZhiboRoomConfig(): ZhuBoHostCallback? {
            // Null when the factory or its host callback is null.
            return if (iGetZhuBoAbilityConfig != null && iGetZhuBoAbilityConfig?.hostCallback != null)
                iGetZhuBoAbilityConfig?.hostCallback
            else null
        }

        /**
         * 获取主题配置
         */
        @JvmStatic
        fun getIGetZhuboResConfigConfig(): ThemeConfig? {
            // Returns the theme config only when a host callback is also registered, so theming is
            // treated as unavailable without one, even if a theme and provider exist.
            return if (getIGetCreateZhiboRoomConfig() != null && GZhiboBusConfig.getInstance().themeConfig != null
                    && GZhiboBusConfig.getInstance().themeConfig.resourceProvider != null)
                GZhiboBusConfig.getInstance().themeConfig
            else null
        }

        /**
         * 获取直播的能力的配置
         */
        @JvmStatic
        fun getIGetLivingConfig(): ZhuBoGoodsPoolProvider? {
            return if (iGetZhuBoAbilityConfig != null && iGetZhuBoAbilityConfig?.goodsPoolProvider != null)
                iGetZhuBoAbilityConfig?.goodsPoolProvider
            else null
        }

        /**
         * 获取主播端对应的商品池配置
         */
        @JvmStatic
        fun getPersonalGoodsPool(iOperateGoodspool: ZhuBoMarker,liveRoomId:String): ZhuboGoodsPoolConfigBean? {
            // Returns null when no goods-pool provider is registered; otherwise the provider's
            // result for this marker and room ID is returned as is.
            return getIGetLivingConfig()?.getGoodsPoolConfig(iOperateGoodspool,liveRoomId) ?: null
        }

        /**
         * 获取直播间结束能力的配置
         */
        @JvmStatic
        fun getIGetEndLiveConfig(): ZhuBoInitCallback? {
            // Null unless both the factory and its init callback are set.
            return if (iGetZhuBoAbilityConfig != null && iGetZhuBoAbilityConfig?.initCallback != null)
                iGetZhuBoAbilityConfig?.initCallback
            else null
        }

        @JvmStatic
        val iGetZhuBoAbilityConfig: ZhuBoServiceFactory?
            get() = if (GZhiboBusConfig.getInstance() != null
                    && GZhiboBusConfig.getInstance().zhuboAbilityConfig != null
            ) GZhiboBusConfig.getInstance().zhuboAbilityConfig else null

    }
}
