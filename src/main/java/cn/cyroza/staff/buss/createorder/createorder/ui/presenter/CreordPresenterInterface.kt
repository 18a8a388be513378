package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.ui.view.SaveResultView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 * 创建订单、备注
 *
 */
interface CreordPresenterInterface : Presenter<SaveResultView<*>>
