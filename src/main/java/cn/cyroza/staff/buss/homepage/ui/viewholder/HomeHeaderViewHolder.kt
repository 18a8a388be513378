/*
 * Sets up the home header as a TitleBar with a search template stretched in the middle, hidden
 * left and right parts and no underline. It also forces the header container to the height passed
 * in. The search field takes no typing, and a tap routes to the search screen. init must configure
 * titleSearch before setupTitleBar hands it to the builder.
 */
package cn.cyroza.staff.buss.homepage.ui.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import cn.cyroza.staff.buss.guide.R

import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateSearch

/**
 * <pre>
 *     desc   : 导购#首页header视图
 * </pre>
 */
internal class HomeHeaderViewHolder(private val context: Context, view: View, headerHeight: Int) {
    private val headerView: RelativeLayout = view.findViewById<View>(R.id.ll_gu_home_header_view) as RelativeLayout
    private val titleBar: TitleBar = view.findViewById<View>(R.id.ll_gu_home_title_bar) as TitleBar
    private val titleBarBuilder: TitleBar.Builder = TitleBar.Builder()
    private val titleSearch: TitleBarTemplateSearch

    init {
        titleSearch = TitleBarTemplateSearch(context, 10, 10)
        // Passing false turns off text input, so the click listener is the only way the field
        // reacts.
        titleSearch.setCanInput(false, searchClickListener())
        titleSearch.editText.hint = context.getString(R.string.gu_tx_home_text_hit)
        titleSearch.editText.setHintTextColor(Color.parseColor("#7A7F85"))
        titleSearch.editText.height = context.resources.getDimensionPixelSize(R.dimen.gu_header_search_bar_height);
        titleSearch.setBackgroudRes(R.drawable.gu_home_searchar_shape)
        setupTitleBar()
        // This writes into the header's existing layout params, so the view must already have
        // them, for example from being inflated inside a parent.
        headerView.layoutParams.height = headerHeight
    }

    fun getContext(): Context {
        return context
    }

    /**
     * 跳转搜索页
     */
    private fun searchClickListener(): View.OnClickListener {
        // The context is cast to Activity when the tap happens, so a holder built with a
        // non-Activity context fails with ClassCastException at that point.
        return View.OnClickListener { GRouter.getInstance().navigation(getContext() as Activity, "/guide/GuideSearchActivity") }
    }

    private fun setupTitleBar() {
        titleBarBuilder.titleView(titleSearch)
        titleBarBuilder.stretchPostion(TitleBar.STRETCH_MIDDLE)
        titleBarBuilder.leftViewVisiable(View.GONE)
        titleBarBuilder.rightViewVisiable(View.GONE)
        titleBarBuilder.isShowUnderline(false)
        titleBar.setTitleBarBuilder(titleBarBuilder)
    }


    /**
     * 控制标题栏显示隐藏
     */
    fun setHeaderVisible(visible: Boolean) {
        if (visible) {
            titleBar.visibility = View.VISIBLE
        } else {
            // GONE removes the bar from layout, so the space it took is freed rather than left
            // blank.
            titleBar.visibility = View.GONE
        }
    }
}
