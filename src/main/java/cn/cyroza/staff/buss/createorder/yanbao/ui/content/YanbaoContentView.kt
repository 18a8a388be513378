/*
 * Extends CreateOrderView with callbacks for showing a loaded YanBaoContentBean list, a failed
 * load, navigation and the site id.
 */
package cn.cyroza.staff.buss.createorder.yanbao.ui.content

import cn.cyroza.staff.buss.createorder.ui.CreateOrderView
import cn.cyroza.staff.buss.createorder.yanbao.bean.YanBaoContentBean

/**
 * 添加延保产品
 *
 */
interface YanbaoContentView : CreateOrderView {

    fun refreshData(data: List<YanBaoContentBean>)

    fun loadDataFailed()

    fun jumpYanbaoShopList()

    fun firstRequestResult(result: Boolean)

    /**
     * The site id may arrive as null.
     */
    fun setSiteId(siteId: String?)

    fun goBack()
}
