/*
 * View callbacks for withdrawing a price-change application; ApplyChangePriceDetailActivity
 * implements them.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.changeprice

import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

interface CancelChangePriceView : CreordBaseView{
    /**取消调价申请成功*/
    fun cancelChangePriceCall()
}
