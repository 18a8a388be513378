package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.createorder.createorder.ui.view.CreateOrderResultView
import com.cyroza.mobile.frame.mvp.Presenter

/**
 *   @desc  会员积分
 */

interface MemberScorePresenterInterface : Presenter<CreateOrderResultView>
