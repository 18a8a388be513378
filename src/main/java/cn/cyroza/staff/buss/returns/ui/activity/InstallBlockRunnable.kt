/*
 * When run, passes the customer's installInfo and returnType to DealPresenter.initInstallBlock; a
 * null returnType throws NullPointerException.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewCustomer
import cn.cyroza.staff.buss.returns.presenter.DealPresenter

class InstallBlockRunnable(
    private val dealPresenter: DealPresenter,
    private val item:ViewCustomer
): Runnable{
    override fun run() {
        dealPresenter.initInstallBlock(item.installInfo,item.returnType!!)
    }
    
}
