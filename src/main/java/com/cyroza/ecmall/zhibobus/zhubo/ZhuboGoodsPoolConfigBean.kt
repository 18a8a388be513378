/*
 * Mutable holder pairing a Fragment with a ZhuBoActionListener, both nullable and initially null.
 */
package com.cyroza.ecmall.zhibobus.zhubo

import androidx.fragment.app.Fragment

class ZhuboGoodsPoolConfigBean {
    var personalGoodsPoolFragment: Fragment? = null
    var iRefreshGoodsPool: ZhuBoActionListener? = null
}
