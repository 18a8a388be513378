package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.ui.view.SaveResultView
import com.cyroza.mobile.frame.mvp.MvpPresenter

/**
 * @name RemarkPresenter
 */
interface RemarkPresenter : MvpPresenter<SaveResultView<*>>
