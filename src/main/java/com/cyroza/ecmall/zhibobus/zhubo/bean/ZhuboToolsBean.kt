/*
 * Mutable item model for a grid type, name, image and optional clarity bean.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboOperationFragment

class ZhuboToolsBean {
    var type: ZhuboOperationFragment.GridType? = null
    /**
     * viewType and imgSrc default to 0 when unset.
     */
    var viewType = 0
    var name: String? = null
    var imgSrc = 0
    var zhuboClarityBean: ZhuboClarityBean? = null
}
