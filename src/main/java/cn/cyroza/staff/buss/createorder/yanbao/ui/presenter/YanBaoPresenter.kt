/*
 * Declares the presenter contract for the extended-warranty screen's view.
 */
package cn.cyroza.staff.buss.createorder.yanbao.ui.presenter

import cn.cyroza.staff.buss.createorder.yanbao.ui.contract.YanbaoView
import com.cyroza.mobile.frame.mvp.Presenter

interface YanBaoPresenter : Presenter<YanbaoView>
