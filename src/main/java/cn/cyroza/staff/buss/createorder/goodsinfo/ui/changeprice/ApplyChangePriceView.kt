/*
 * View callbacks for applying a price change, signalling a successful application.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.changeprice

import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

interface ApplyChangePriceView : CreordBaseView{
    /**申请调价成功*/
    fun applyChangePriceCall()
}
