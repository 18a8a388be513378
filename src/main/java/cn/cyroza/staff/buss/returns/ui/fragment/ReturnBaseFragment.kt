/*
 * Lets a fragment load its data once, and only when its view exists and it is visible to the user.
 * onViewCreated and setUserVisibleHint both try the load, and the two flags gate it. The retry
 * listener calls lazyLoad directly and skips that gate. It also wraps the loading dialog and
 * toasts, and takes the layout from getContentViewId.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment
import com.cyroza.mobile.widget.toast.ToastUtils

abstract class ReturnBaseFragment : BaseFragment() {

    //Fragment的View加载完毕的标记
    private var isViewPrepare: Boolean = false
    //Fragment数据是否加载完毕,false未加载，true已加载
    private var hasLoadData: Boolean = false

    /**
     * 重试点击
     */
    private val mRetryClickListener: View.OnClickListener = View.OnClickListener {
        // Retry calls lazyLoad without checking or changing hasLoadData.
        lazyLoad()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * 模拟数据加载
     */
    protected fun simulateLoadData(block: () -> Unit) {
        // Runs block about 1500 ms later on mRootView's message queue.
        mRootView.postDelayed({
            block()
        }, 1500)
    }

    /**
     * 显示Toast信息
     */
    @JvmOverloads
    protected fun showToast(toast: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        // The toast is skipped when the fragment has no context, for example after it is detached.
        if (context != null) {
            ToastUtils.showText(toast, duration)
        }
    }

    protected abstract fun initViews()

    /**
     * 在这里实现Fragment数据的缓加载.
     * @param isVisibleToUser 是否显示出来了
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Becoming visible before the view exists does nothing here. onViewCreated makes the
            // load attempt later.
            lazyLoadDataIfPrepared()
        }
    }

    /**
     * 视图加载完毕
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        // initViews runs before the load attempt, so views exist when lazyLoad fills them.
        initViews()
        lazyLoadDataIfPrepared()
    }


    /**
     * 加载数据，view创建好，并且可见，而且没有加载过，才可以
     */
    private fun lazyLoadDataIfPrepared() {
        // hasLoadData is set even when the load fails, and both flags are reset in onDestroyView.
        // As a result lazyLoad runs here only once per view, and later loads on the same view must
        // go through retry.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }


    abstract fun lazyLoad()
    /**
     * 重试点击
     */
    open fun getMRetryClickListener(): View.OnClickListener {
        return mRetryClickListener
    }

    /**
     * 显示加载框
     */
    fun showDialog() {
        showLoadingDialog()
    }

    /**
     * 关闭加载对话框
     */
    fun disappearDialog() {
        hideLoadingDialog()
    }

    override fun getResource(): Int {
        // Subclasses choose their layout through getContentViewId.
        return getContentViewId()
    }

    protected abstract fun getContentViewId(): Int

    override fun initView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewPrepare = false
        hasLoadData = false
    }
}
