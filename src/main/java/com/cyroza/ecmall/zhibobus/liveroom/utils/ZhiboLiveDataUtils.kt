/*
 * Singleton, created lazily under a lock, holding one shared SingleLiveEvent<Boolean> so separate
 * components can post and observe the same event.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils

import com.cyroza.ecmall.zhibobus.zhubo.vmc.SingleLiveEvent

class ZhiboLiveDataUtils private constructor() {

    companion object {
        private val instanceLazy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ZhiboLiveDataUtils()
        }

        fun getInstance(): ZhiboLiveDataUtils {
            return instanceLazy
        }
    }

    val liveEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()


}
