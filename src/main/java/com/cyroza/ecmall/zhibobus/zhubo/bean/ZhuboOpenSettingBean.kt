/*
 * Pairs the current open-live choices, all nullable and unset by default, with one callback per
 * choice for reporting a confirmed value.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean
import com.cyroza.ecmall.zhibobus.zhubo.constant.ZhuboOpenLiveType

class ZhuboOpenSettingBean {
    var openLiveType: ZhuboOpenLiveType? = null
    var selectedClarityBean: ZhuboClarityBean? = null
    var explainChecked: Boolean? = null
    var horizontalScreenChecked: Boolean? = null
    /**
     * Lateinit: reading any of these four lambdas before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onHorizontalScreenConfirm: ((openValue: Boolean) -> Unit)
    lateinit var onExplainConfirm: ((openValue: Boolean) -> Unit)
    lateinit var onLiveTypeConfirm: ((openValue: ZhuboOpenLiveType) -> Unit)
    lateinit var selectClarityBack: ((clarityBean: ZhuboClarityBean) -> Unit)
}
