/*
 * Provides one shared reload-click listener whose callback ignores every click, doing nothing.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.widget

import android.view.View

import com.cyroza.mobile.widget.statusview.OnReLoadClickListener

object NoOpReloadListener : OnReLoadClickListener {
    override fun onReLoadClick(v: View) {

    }
}
