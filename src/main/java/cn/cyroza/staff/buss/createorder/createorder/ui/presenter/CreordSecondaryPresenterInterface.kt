package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.ui.view.CreateOrderView as SecondaryView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * 次要视图P 接口
 */

interface CreordSecondaryPresenterInterface : Presenter<SecondaryView>
