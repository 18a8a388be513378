/*
 * Presenter contract bound to ApplyChangePriceView; it declares no methods of its own.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.presenter

import cn.cyroza.staff.buss.createorder.goodsinfo.ui.changeprice.ApplyChangePriceView
import com.cyroza.mobile.frame.mvp.Presenter

interface ApplyChangePricePresenter : Presenter<ApplyChangePriceView>
