/*
 * Base screen for the returns module: onCreate inflates the subclass layout into root, then runs
 * the restore hook, sets content, builds views and loads data in that order; it also wraps
 * loading-dialog and toast helpers.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.cyroza.mobile.widget.toast.ToastUtils

abstract class BaseActivity : cn.cyroza.staff.buss.base.ui.activity.BaseActivity() {
    protected lateinit var mContext: Context
    protected lateinit var root: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = layoutInflater.inflate(getContentViewId(), null)
        mContext = this@BaseActivity
        // Runs before setContentView and initViews, so overrides can restore saved or intent state
        // that view setup needs.
        getCacheIntentData(savedInstanceState)
        setContentView(root)
        initViews()
        initData()
    }

    protected abstract fun getContentViewId(): Int

    open fun getCacheIntentData(savedInstanceState: Bundle?) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    protected abstract fun initViews()

    abstract fun initData()

    fun showDialog() {
        showLoadingDialog()
    }

    fun disappearDialog() {
        hideLoadingDialog()
    }

    fun activityIsFinish(): Boolean {
        // isDestroyed exists only from API 17; older devices check isFinishing alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isFinishing || isDestroyed
        } else {
            isFinishing
        }
    }

    override fun onBackPressed() {
        // Finishes directly instead of calling super.
        finish()
    }

    protected fun showToast(toast: CharSequence, duration: Int) {
        ToastUtils.showText(toast, duration)
    }

    protected fun showToast(toast: CharSequence) {
        ToastUtils.showText(toast, Toast.LENGTH_SHORT)
    }


}
