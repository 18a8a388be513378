/*
 * Implements SubChargeHomeContract's presenter interface entirely through MvpBasePresenter, typed
 * to that contract's view, and adds no members of its own.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.presenter

import cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contract.SubChargeHomeContract
import com.cyroza.mobile.frame.mvp.MvpBasePresenter

class SubChargeHomePresenterImpl : MvpBasePresenter<SubChargeHomeContract.SubChargeHomeView>(), SubChargeHomeContract.SubChargeHomePresenter {
}
