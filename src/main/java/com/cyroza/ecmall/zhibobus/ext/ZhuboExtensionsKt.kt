/*
 * Kotlin extensions for views, dp conversion, the keyboard, tabs, status layouts, paged
 * BaseQuickAdapter lists and a loading dialog. The dialog is one file-level instance: showLoading
 * creates it against the fragment's activity and drops it when that activity is destroyed, while
 * hideLoading only dismisses it. registerDialogChanged connects a ZhuboViewModelBase's showDialog
 * and dismissDialog LiveData to these calls, so view models can drive the dialog.
 */
package com.cyroza.ecmall.zhibobus.ext

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyroza.bus.poster.widgets.LoadingDialogBuilder
import com.cyroza.ecmall.refreshsmt.SmartRefreshLayout
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.ecmall.zhibobus.zhubo.vmc.AppException
import com.cyroza.ecmall.zhibobus.zhubo.vmc.Error
import com.cyroza.ecmall.zhibobus.zhubo.vmc.ZhuboViewModelBase
import com.cyroza.mobile.frame.gutils.KeyboardUtils
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.google.android.material.tabs.TabLayout

/**
 * 全局共用的加载对话框
 */
private var loadingDialog: Dialog? = null


fun View.setVisible(visible: Boolean) {
    // false removes the view from layout (GONE), unlike setInVisible, which keeps its space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setInVisible(invisible: Boolean) {
    // The flag is inverted: true hides the view but keeps its space, false shows it.
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun <T> Collection<T>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun Float.dpToPx(): Float {
    // Uses the system display metrics, not an activity's; at density 2.0, 10f gives 20f.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}

fun Int.dpToPx(): Int {
    // toInt truncates: 3 dp at density 1.5 is 4.5 px, returned as 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
}

fun EditText.showSoftKeyboard() {
    KeyboardUtils.showSoftInput(this.context, this)
}

fun EditText.hideSoftKeyboard() {
    KeyboardUtils.hideSoftInput(this.context, this)
}

fun EditText.disableCopyAndPaste() {
    // Consuming the long click keeps text selection from starting.
    this.setOnLongClickListener {
        true
    }
    this.isLongClickable = false
    this.setTextIsSelectable(false)
    // onCreateActionMode returns false, so the selection action mode is cancelled and no copy or
    // paste menu appears.
    this.customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }
    }
}

/**
 * tab指示线宽度
 */
fun TabLayout.setSelectedTabIndicatorFixWidth(width: Float) {
    // Wraps the current indicator drawable, so its look is kept and only its horizontal bounds are
    // narrowed.
    setSelectedTabIndicator(FixedWidthTabIndicator(this, width, tabSelectedIndicator))
}

/**
 * 创建 StatusLayoutManager
 */
fun View.createStatusLayoutManager(emptyView: View, callback: () -> Unit): StatusLayoutManager {
    // Starts from the theme's default status views, then adds the caller's empty view and reload
    // callback.
    return ZhuboConfigThemeUtils.configDefaultStatusView(context, StatusLayoutManager.Builder(this))
        .setEmptyLayout(emptyView)
        .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
            override fun onReLoadClick(v: View?) {
                callback.invoke()
            }
        }).build()
}

/**
 * 展示异常UI
 */
fun StatusLayoutManager.showError(appException: AppException) {
    // Only the no-network error code gets its own layout; every other code shows the generic error
    // layout.
    if (appException.errCode == Error.NO_NET_ERROR.errCode) {
        showNoNetLayout()
    } else {
        showErrorLayout()
    }
}

/**
 * 创建EmptyView
 */
fun Context.createEmptyView(emptyText: String): View {
    val emptyView = View.inflate(this, R.layout.zb_layout_link_list_empty, null)
    emptyView.findViewById<ImageView>(R.id.img_empty).setImageResource(ZhuboConfigThemeUtils.getDefaultEmptyImg(this))
    emptyView.findViewById<TextView>(R.id.tv_empty).text = emptyText
    return emptyView
}

fun <T> BaseQuickAdapter<T, BaseViewHolder>.setLinkHeaderView(context: Context, headerText: String?, type: Int) {
    // 类型3时即使没有文案也添加头部，提示仅展示已开播的主播
    if (!headerText.isNullOrEmpty() || type == 3) {
        // A header is added at most once per adapter, so repeated calls do not stack headers.
        if (headerLayoutCount==0) {
            val headerView = View.inflate(context, R.layout.zb_layout_link_list_header, null)
            // For type 3, the layout's text is replaced with fixed 13sp grey text in normal
            // weight.
            if (type == 3){
                val tvHeader=headerView.findViewById<TextView>(R.id.tv_header)
                tvHeader.text="仅展示当前已开播的主播"
                tvHeader.textSize=13f
                tvHeader.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvHeader.setTextColor(Color.parseColor("#818181"))
            }
            addHeaderView(headerView)
        }
    }
}

fun <T> BaseQuickAdapter<T, BaseViewHolder>.setLoadMoreResult(statusLayoutManager: StatusLayoutManager,
                                                     refreshLayout: SmartRefreshLayout,
                                                     emptyView: View, list: List<T>?, page: Int,  totalPages: Int) {
    // totalPages 0 means no results: load-more is turned off and the adapter's empty view shows.
    if (totalPages == 0) {
        // 无数据时显示空页面（空数据）
        refreshLayout.setEnableLoadMore(false)
        setEmptyView(emptyView)
        setNewData(list)
    } else {
        refreshLayout.setEnableLoadMore(true)
        // Page 1 replaces the data, as on refresh; later pages append, and a null list appends
        // nothing.
        if (page == 1) {
            setNewData(list)
        } else {
            list?.let { addData(it) }
        }
    }
    // Example: page 3 of 3 finishes with no-more-data set, while page 2 of 3 clears it so another
    // load can run. The success layout is shown in every case.
    if (page == totalPages || totalPages == 0) {
        refreshLayout.finishLoadMore(0, true, true)
    } else {
        refreshLayout.setNoMoreData(false)
        refreshLayout.finishLoadMore()
    }
    statusLayoutManager.showSuccessLayout()
}

fun Fragment.showLoading(s:String?="") {
    activity?.let {
        // Returns silently when the fragment's activity is gone or not alive.
        if (!ActivityUtils.isActivityAlive(it)) {
            return
        }
        // One file-level dialog is created on first use with that activity and message; later
        // calls reuse it until that activity is destroyed, so a different message or activity is not applied.
        if (loadingDialog == null) {
            val dialog = LoadingDialogBuilder(it).setCancelable(false).setMessage(s).create()
            loadingDialog = dialog
            // On ON_DESTROY, the field is cleared only if it still holds this dialog, so the
            // dialog is not kept past its activity.
            it.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        if (loadingDialog === dialog) {
                            loadingDialog = null
                        }
                    }
                }
            })
        }

        loadingDialog?.run {
            // Shown only if the activity is not finishing and the dialog is not already showing;
            // exceptions from show are logged.
            if (!it.isFinishing && !isShowing) {
                try {
                    show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

fun Fragment.hideLoading() {
    activity?.let {
        // Because the dialog is shared, this dismisses it whichever fragment showed it; the
        // instance is kept for reuse.
        if (!ActivityUtils.isActivityAlive(it)) {
            return
        }
        loadingDialog?.run {
            if (isShowing) {
                try {
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/**
 * 注册对话框改变
 */
fun Fragment.registerDialogChanged(vm: ZhuboViewModelBase) {
    // Both observers use the fragment as lifecycle owner, so each call adds new observers; call it
    // once per fragment instance.
    vm.uiLoadingChanged.run {
        // showDialog carries the message for showLoading; the value from dismissDialog is ignored.
        showDialog.observe(this@registerDialogChanged, Observer {
            showLoading(it)
        })

        dismissDialog.observe(this@registerDialogChanged, Observer {
            hideLoading()
        })
    }
}
