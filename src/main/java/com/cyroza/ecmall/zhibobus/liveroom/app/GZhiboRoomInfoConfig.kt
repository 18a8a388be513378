/*
 * Keeps the current live room ID on one shared instance that is created lazily; its ID starts null
 * and can be changed.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app

class GZhiboRoomInfoConfig(var liveRoomId: String? = null) {
    companion object {
        @JvmStatic
        val instance: GZhiboRoomInfoConfig by lazy {
            GZhiboRoomInfoConfig()
        }
    }
}
