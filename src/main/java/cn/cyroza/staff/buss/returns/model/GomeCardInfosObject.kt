package cn.cyroza.staff.buss.returns.model

import java.util.ArrayList

/**
 *
 * 用户信息
 */
data class GomeCardInfosObject (
        /**
         * 国美卡信息
         */
        var gomeCardInfos: ArrayList<GomeCardInfos>
)
