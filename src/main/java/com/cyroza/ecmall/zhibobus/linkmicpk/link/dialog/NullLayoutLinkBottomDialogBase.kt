/*
 * Adds empty, error and no-network status views on top of the bottom dialog base. A subclass calls
 * initStatusLayout with its content view, and the show and hide methods then switch between
 * content and status layouts through StatusLayoutManager. Until initStatusLayout runs, every one
 * of these methods does nothing.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog

import android.view.View
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager

abstract class NullLayoutLinkBottomDialogBase : LinkBottomDialogBase() {
    var mStatusLayoutManager: StatusLayoutManager? = null
    /**
     * Starts true; this class only stores it, and subclasses set and read it.
     */
    private var mFisrtRequest = true
    private var mEmptyView: View? = null
    open fun initStatusLayout(
        empytView: View,
        clickListener: StatusCallbackClickListener?
    ) {
        mEmptyView = empytView
        mStatusLayoutManager = StatusLayoutManager.Builder(empytView).setIOnStatusCallbackClickListener(clickListener).build()
    }

    open fun isFisrtRequest(): Boolean {
        return mFisrtRequest
    }

    open fun setFisrtRequest(mFisrtRequest: Boolean) {
        this.mFisrtRequest = mFisrtRequest
    }

    open fun showEmptyView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager!!.showEmptyLayout()
        }
    }

    open fun hideEmptyView() {
        if (mEmptyView != null) {
            // The content view is made visible again, undoing the INVISIBLE state set by
            // showLoadDataFailed.
            mEmptyView!!.visibility = View.VISIBLE
        }
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager!!.hideStatusLayout()
        }
    }

    open fun showLoadDataFailed() {
        if (mEmptyView != null) {
            // INVISIBLE hides the content but keeps its space in the layout while the error view
            // shows.
            mEmptyView!!.visibility = View.INVISIBLE
        }
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager!!.showErrorLayout()
        }
    }

    open fun showNoNetLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager!!.showNoNetworkLayout()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
