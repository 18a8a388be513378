package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import com.cyroza.mobile.frame.mvp.MvpPresenter
import com.cyroza.mobile.frame.mvp.MvpView

/**
 * @name RemarkPresenter
 */
interface RemarkPresenter : MvpPresenter<MvpView>
