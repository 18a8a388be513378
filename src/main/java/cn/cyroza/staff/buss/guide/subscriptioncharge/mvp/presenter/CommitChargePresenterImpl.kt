/*
 * Implements CommitChargeContract's presenter interface entirely through MvpBasePresenter, typed
 * to that contract's view, and adds no members of its own.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.presenter

import cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contract.CommitChargeContract
import com.cyroza.mobile.frame.mvp.MvpBasePresenter

class CommitChargePresenterImpl : MvpBasePresenter<CommitChargeContract.CommitChargeView>(), CommitChargeContract.CommitChargePresenter
