/*
 * Presenter contract bound to CancelChangePriceView; it declares no methods of its own.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.presenter

import cn.cyroza.staff.buss.createorder.goodsinfo.ui.changeprice.CancelChangePriceView
import com.cyroza.mobile.frame.mvp.Presenter

interface ApplyCancelChangePricePresenter : Presenter<CancelChangePriceView>
