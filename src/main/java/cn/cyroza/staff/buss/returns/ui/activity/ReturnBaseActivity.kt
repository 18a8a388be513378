/*
 * Base for the return module's MVP activities that fixes the setup order in onCreate.
 * onPreParamForMvp runs before super.onCreate, then the layout from getContentViewId is inflated,
 * getCacheIntentData reads the saved state, the view is set, and initViews runs before initData.
 * Subclasses supply the layout id and the two init steps.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.returns.mvp.ReturnContract

import com.cyroza.mobile.widget.toast.ToastUtils

abstract class ReturnBaseActivity<V : ReturnContract.ReView, P : ReturnContract.RePre<V>> :
    BaseMvpActivity<V, P>(), ReturnContract.ReView {

    protected lateinit var root: View
    protected lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreParamForMvp(savedInstanceState)
        super.onCreate(savedInstanceState)

        // Inflating with a null parent means the root's own layout_ attributes are not applied.
        root = layoutInflater.inflate(getContentViewId(), null)
        mContext = this
        getCacheIntentData(savedInstanceState)
        setContentView(root)
        initViews()
        initData()
    }

    open fun onPreParamForMvp(savedInstanceState: Bundle?) {

    }

    protected abstract fun getContentViewId(): Int

    protected abstract fun initViews()

    open fun getCacheIntentData(savedInstanceState: Bundle?) {

    }

    abstract fun initData()

    fun activityIsFinish(): Boolean {
        // isDestroyed needs API 17, so on older versions only isFinishing counts.
        return isFinishing || (Build.VERSION.SDK_INT >= 17 && isDestroyed)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun showToast(msg: String?) {
        // Null or empty messages show nothing.
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showLong(msg)
        }
    }
}
