package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import com.cyroza.mobile.frame.mvp.MvpPresenter

/**
 * @name CreordInfoPresenter
 */
interface CreordInfoPresenter : MvpPresenter
